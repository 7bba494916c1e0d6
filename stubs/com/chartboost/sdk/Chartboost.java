// Stand-in for the Chartboost ad SDK, reached by reflection: each call is logged with its arguments.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId " + appId + " " + appSignature);
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate " + activity);
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart " + activity);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity);
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy " + activity);
	}

	public static boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		// Always false here; Chartboost's SDK returns true when it closed an ad that was showing.
		return false;
	}
}
