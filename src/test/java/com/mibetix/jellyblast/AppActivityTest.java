/*
 * Launches AppActivity under Robolectric and checks, through the log lines each SDK class writes,
 * which SDKs AppActivityProxyHelper calls at each lifecycle step. The first test runs the default
 * package. The second uses CmcmActivity, which shows the helper another package name, and also
 * drives an activity result, the back button and a timed exit.
 */
package com.mibetix.jellyblast;

import static com.mibetix.TestLogs.assertLogged;
import static com.mibetix.TestLogs.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.facebook.Session;
import com.mibetix.platform.weixin.WeixinJniInterface;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/** The app as built in the cmcm package: the helper reads that name; resources keep theirs. */
	public static class CmcmActivity extends AppActivity {
		@Override
		public String getPackageName() {
			// getStackTrace()[0] is this method and [1] is its direct caller, so only calls made
			// straight from AppActivityProxyHelper see the cmcm name.
			boolean helper = new Throwable().getStackTrace()[1].getClassName().equals(AppActivityProxyHelper.class.getName());
			return helper ? "com.jellyblast.cmcm" : super.getPackageName();
		}
	}

	@Test
	public void startRunsTheMainPackageLifecycle() {
		// The user id is saved before launch so the helper finds one to pass on, as the
		// Crittercism setUsername check expects.
		RuntimeEnvironment.getApplication().getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0).edit().putInt("JELLY_USER_ID", 42).commit();
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		assertSame(controller.get(), AppActivity.getInstance());
		// WeChat is registered: the install check answers rather than failing.
		assertEquals("0", WeixinJniInterface.isWXAppInstalled());
		// The main package starts Flurry with FLURRY_APPID; the cmcm package uses
		// FLURRY_APPID_GOOGLE.
		assertLogged("FlurryAgent", "onStartSession " + AppActivityProxyHelper.FLURRY_APPID);
		assertLogged("MobileAgent", "onResume");
		assertLogged("Crittercism", "setUsername");

		controller.pause().stop().destroy();
		assertLogged("MobileAgent", "onPause");
		assertLogged("FlurryAgent", "onEndSession " + AppActivityProxyHelper.FLURRY_APPID);
		// A substring this short matches any logged Chartboost call, so the main package must make
		// none.
		assertFalse(logged("Chartboost", "on"));
	}

	@Test
	public void cmcmPackageCallsItsSdks() {
		ActivityController<CmcmActivity> controller = Robolectric.buildActivity(CmcmActivity.class).setup();
		assertLogged("TapjoyConnect", "requestTapjoyConnect " + AppActivityProxyHelper.TAPJOY_APPID);
		assertLogged("Chartboost", "startWithAppId " + AppActivityProxyHelper.CHARTBOOST_APPID);
		assertLogged("Chartboost", "onCreate");
		assertLogged("AppsFlyerLib", "setAppsFlyerKey " + AppActivityProxyHelper.APPSFLYER_APPID);
		assertLogged("AppsFlyerLib", "setUseHTTPFalback true");
		assertLogged("AppsFlyerLib", "sendTracking");
		assertLogged("FlurryAgent", "onStartSession " + AppActivityProxyHelper.FLURRY_APPID_GOOGLE);
		assertLogged("Chartboost", "onStart");
		assertLogged("GoogleAnalytics", "&ea=AppMainAction:Start");
		assertLogged("AppEventsLogger", "activateApp " + AppActivityProxyHelper.FACEBOOK_ID);
		assertLogged("Chartboost", "onResume");
		assertFalse(logged("MobileAgent", "on"));

		CmcmActivity activity = controller.get();
		// With no active session the result is not passed on; with one, it reaches the session
		// with both codes.
		Session.setActiveSession(null);
		activity.onActivityResult(64206, -1, null);
		assertFalse(logged("FacebookSession", "onActivityResult"));
		Session.setActiveSession(new Session.Builder(activity).build());
		activity.onActivityResult(64206, -1, null);
		assertLogged("FacebookSession", "onActivityResult 64206 -1");
		Session.setActiveSession(null);
		activity.onBackPressed();
		assertLogged("Chartboost", "onBackPressed");

		// Seven seconds on the clock between launch and exit make the exit event carry 7 as its
		// value.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(7));
		controller.pause().stop().destroy();
		assertLogged("AppEventsLogger", "deactivateApp " + AppActivityProxyHelper.FACEBOOK_ID);
		assertLogged("Chartboost", "onDestroy");
		assertLogged("GoogleAnalytics", "&ev=7");
	}
}
