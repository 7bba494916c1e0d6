// Stand-in for the AppsFlyer SDK, reached by reflection: each call is logged with its arguments.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";

	public static void setAppsFlyerKey(String key) {
		Log.i(TAG, "setAppsFlyerKey " + key);
	}

	public static void setUseHTTPFalback(Boolean useHttp) {
		Log.i(TAG, "setUseHTTPFalback " + useHttp);
	}

	public static void sendTracking(Context context) {
		// Sends nothing here; AppsFlyer's SDK reports the launch.
		Log.i(TAG, "sendTracking " + context.getPackageName());
	}
}
