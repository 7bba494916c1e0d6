/*
 * Checks the WeChat bridge both ways. Outgoing share and sign-in requests are read back as
 * activities started toward WeChat's package. Incoming replies are played by creating the entry
 * activity with reply extras, then reading the native calls it made. WeChat counts as installed
 * only after installWeChat.
 */
package com.mibetix.platform.weixin;

import static com.mibetix.TestLogs.assertLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.mibetix.client.jni.ShadowDeviceManager;
import com.mibetix.jellyblast.AppActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeixinTest {
	@Before
	public void clearNativeCalls() {
		ShadowDeviceManager.calls.clear();
	}

	private static void installWeChat() {
		// A package registered under WeChat's name is what the install check detects.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	/** What the app sent to WeChat last, or null. */
	private static Bundle sentToWeChat() {
		// Takes the next activity the app started; each request to WeChat is one such intent, with
		// its fields as extras.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		assertEquals(WXAPIFactory.WECHAT_PACKAGE, intent.getPackage());
		return intent.getExtras();
	}

	private static Activity openEntry(Intent fromWeChat) {
		// Only create runs, and the entry activity handles the reply there, as the isFinishing
		// checks show.
		return Robolectric.buildActivity(WXEntryBaseActivity.class, fromWeChat).create().get();
	}

	@Test
	public void installCheckFollowsWeChatsPackage() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// The answer is the string "0" or "1", not a boolean, and it changes as soon as the
		// package appears.
		assertEquals("0", WeixinJniInterface.isWXAppInstalled());
		installWeChat();
		assertEquals("1", WeixinJniInterface.isWXAppInstalled());
	}

	@Test
	public void linkIsSharedWithItsThumbnail() {
		installWeChat();
		Robolectric.buildActivity(AppActivity.class).setup();
		WeixinJniInterface.sendLinkContent(1, "Title", "Play with me", "share_thumb.png", "http://example.com/j", "tag");
		Bundle req = sentToWeChat();
		// The share goes out as type 2, in scene 1 as passed first. The thumbnail file is read and
		// sent as nonempty bytes, and the transaction is "webpage" followed by digits.
		assertEquals(2, req.getInt("wx_type"));
		assertEquals(1, req.getInt("wx_scene"));
		assertEquals("Title", req.getString("wx_title"));
		assertEquals("Play with me", req.getString("wx_description"));
		assertEquals("http://example.com/j", req.getString("wx_webpageUrl"));
		assertTrue(req.getByteArray("wx_thumbData").length > 0);
		assertTrue(req.getString("wx_transaction").matches("webpage\\d+"));
	}

	@Test
	public void missingThumbnailSendsNothing() {
		installWeChat();
		Robolectric.buildActivity(AppActivity.class).setup();
		// An image that cannot be found stops the share before anything is started.
		WeixinJniInterface.sendLinkContent(0, "Title", "Text", "no_such.png", "http://example.com/j", "tag");
		assertNull(sentToWeChat());
	}

	@Test
	public void signInRequestGoesToWeChat() {
		installWeChat();
		Robolectric.buildActivity(AppActivity.class).setup();
		WeixinJniInterface.sendAuthRequest("snsapi_userinfo", "st42", "openid");
		Bundle req = sentToWeChat();
		// The sign-in request goes as type 1 carrying scope and state; the third argument is not
		// checked here.
		assertEquals(1, req.getInt("wx_type"));
		assertEquals("snsapi_userinfo", req.getString("wx_scope"));
		assertEquals("st42", req.getString("wx_state"));
	}

	@Test
	public void repliesFromWeChatReachNative() throws Exception {
		installWeChat();
		// The manifest alias under the app package must resolve to WXEntryBaseActivity, so replies
		// addressed to the alias reach it.
		Intent alias = new Intent().setClassName("com.mibetix.jellyblast", "com.mibetix.jellyblast.wxapi.WXEntryActivity");
		assertEquals(WXEntryBaseActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(alias, 0).activityInfo.targetActivity);

		// A type 1 reply with error code 0 becomes callbackAuthResp: status "1", the error code as
		// a string, code and state copied, and lang and country empty.
		Activity entry = openEntry(new Intent(alias).putExtra("wx_type", 1).putExtra("wx_errCode", 0)
				.putExtra("wx_code", "CODE9").putExtra("wx_state", "st42"));
		assertTrue(entry.isFinishing());
		assertEquals("callbackAuthResp", ShadowDeviceManager.calls.get(0)[0]);
		JSONObject auth = new JSONObject(ShadowDeviceManager.calls.get(0)[1]);
		assertEquals("1", auth.getString("status"));
		assertEquals("0", auth.getString("errCode"));
		assertEquals("CODE9", auth.getString("code"));
		assertEquals("st42", auth.getString("state"));
		assertEquals("", auth.getString("lang"));
		assertEquals("", auth.getString("country"));

		// A type 2 reply becomes callbackMessageResp carrying only status and the error code.
		openEntry(new Intent(alias).putExtra("wx_type", 2).putExtra("wx_errCode", -2));
		assertEquals("callbackMessageResp", ShadowDeviceManager.calls.get(1)[0]);
		assertEquals("{\"status\":\"1\",\"errCode\":\"-2\"}", ShadowDeviceManager.calls.get(1)[1]);

		// A type 4 reply is only logged and sends nothing to native. Its tag has a trailing space
		// that must match exactly.
		openEntry(new Intent(alias).putExtra("wx_type", 4));
		assertLogged("WeixinPlatformManager ", "show message from wx");
		assertEquals(2, ShadowDeviceManager.calls.size());
	}

	@Test
	public void replyIsNotHandledWithoutWeChat() {
		// Without WeChat installed, a reply is not passed to native at all.
		openEntry(new Intent().putExtra("wx_type", 1).putExtra("wx_errCode", 0));
		assertTrue(ShadowDeviceManager.calls.isEmpty());
	}

	@Test
	public void qihooEntryHandsTheIntentToMatrix() {
		// The qihoo entry hands wx_code to Matrix under function_code 2070 and then finishes.
		Activity entry = Robolectric.buildActivity(com.mibetix.jelly.qihoo.wxapi.WXEntryActivity.class,
				new Intent().putExtra("wx_code", "CODE9")).create().get();
		assertLogged("Matrix", "execute function_code=2070");
		assertLogged("Matrix", "CODE9");
		assertTrue(entry.isFinishing());
	}
}
