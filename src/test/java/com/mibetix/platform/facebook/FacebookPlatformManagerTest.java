/*
 * Drives FacebookPlatformManager's login, friend list and account switch. Each test sets the
 * session state and the graph answers through Session and Request.putGraphData. What reached
 * native is then read from ShadowDeviceManager.calls as pairs of action and JSON.
 */
package com.mibetix.platform.facebook;

import static com.mibetix.TestLogs.assertLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Request;
import com.facebook.Session;
import com.mibetix.client.jni.ShadowDeviceManager;
import com.mibetix.jellyblast.AppActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookPlatformManagerTest {
	private FacebookPlatformManager facebook;

	@Before
	public void startApp() throws Exception {
		// calls is static and outlives a test, so it is cleared to let indexes count from zero.
		ShadowDeviceManager.calls.clear();
		Robolectric.buildActivity(AppActivity.class).setup();
		facebook = FacebookPlatformManager.getInstance();
		// The test starts with no open session and sign-in allowed; /me answers with id 42 and
		// name Ann until a test changes it.
		Session.setActiveSession(null);
		Session.setSignInRefused(false);
		Request.putGraphData("/me", new JSONObject("{\"id\":\"42\",\"name\":\"Ann\"}"));
	}

	private JSONObject call(int index, String action) throws Exception {
		// Request.executeAsync posts its answer to the main looper, so idling runs pending
		// callbacks before the recorded call is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(action, ShadowDeviceManager.calls.get(index)[0]);
		return new JSONObject(ShadowDeviceManager.calls.get(index)[1]);
	}

	@Test
	public void loginSendsTheUser() throws Exception {
		facebook.login();
		assertLogged("FacebookSession", "openForRead SUPPRESS_SSO [user_friends, public_profile, email]");
		JSONObject user = call(0, "getUserAction");
		assertEquals("fb", user.getString("platformName"));
		assertEquals("1", user.getString("result"));
		// The icon is built from the id as the large picture URL, and toString escapes each slash
		// with a backslash.
		assertEquals("{\"id\":\"42\",\"icon\":\"http:\\/\\/graph.facebook.com\\/42\\/picture?type=large\",\"name\":\"Ann\"}",
				user.getJSONObject("data").toString());

		// A second login keeps the open session. When /me has no data the user is still sent, with
		// an empty id and icon.
		Session open = Session.getActiveSession();
		Request.putGraphData("/me", null);
		facebook.login();
		assertEquals(open, Session.getActiveSession());
		JSONObject none = call(1, "getUserAction");
		assertEquals("", none.getJSONObject("data").getString("id"));
		assertEquals("", none.getJSONObject("data").getString("icon"));
	}

	@Test
	public void refusedSignInFailsTheLogin() throws Exception {
		// A refused sign-in sends one loginAction with result 0, and no user request follows.
		Session.setSignInRefused(true);
		facebook.login();
		assertEquals("0", call(0, "loginAction").getString("result"));
		assertEquals(1, ShadowDeviceManager.calls.size());
	}

	@Test
	public void friendsAreSentOnlyWithASession() throws Exception {
		// Without a session, getFriends still answers, but with no friendIds key.
		facebook.getFriends();
		assertFalse(call(0, "getFriendsAction").has("friendIds"));

		facebook.login();
		Request.putGraphData("/me/friends", new JSONObject("{\"data\":[{\"id\":\"7\",\"name\":\"Bo\"}]}"));
		facebook.getFriends();
		// Index 2 because call 0 is the first getFriends and call 1 is the user sent by login.
		// Friend icons end at picture? with no size.
		JSONArray friends = call(2, "getFriendsAction").getJSONArray("friendIds");
		assertEquals(1, friends.length());
		assertEquals("7", friends.getJSONObject(0).getString("id"));
		assertEquals("Bo", friends.getJSONObject(0).getString("name"));
		assertEquals("http://graph.facebook.com/7/picture?", friends.getJSONObject(0).getString("icon"));
	}

	@Test
	public void friendWithoutANameOrAFailedRequestSendsNoFriends() throws Exception {
		facebook.login();
		// One friend without a name drops the whole list, not only that entry.
		Request.putGraphData("/me/friends", new JSONObject("{\"data\":[{\"id\":\"7\",\"name\":\"Bo\"},{\"id\":\"8\"}]}"));
		facebook.getFriends();
		assertFalse(call(1, "getFriendsAction").has("friendIds"));

		Request.putGraphData("/me/friends", null);
		facebook.getFriends();
		assertFalse(call(2, "getFriendsAction").has("friendIds"));
	}

	@Test
	public void switchAccountSignsInAnew() {
		facebook.login();
		Session first = Session.getActiveSession();
		// Switching closes the first session and sends nothing to native; the one recorded call is
		// login's user.
		facebook.switchAcount();
		assertFalse(first.isOpened());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowDeviceManager.calls.size());
		facebook.login();
		assertNotSame(first, Session.getActiveSession());
		assertTrue(Session.getActiveSession().isOpened());
	}
}
