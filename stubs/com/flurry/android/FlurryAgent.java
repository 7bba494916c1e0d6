// Stand-in for Flurry analytics: a session starts with its key and ends; both are logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static String sApiKey;

	/**
	 * Only logs; nothing is sent to Flurry.
	 */
	public static void onStartSession(Context context, String apiKey) {
		sApiKey = apiKey;
		Log.i("FlurryAgent", "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "onEndSession " + sApiKey);
		sApiKey = null;
	}
}
