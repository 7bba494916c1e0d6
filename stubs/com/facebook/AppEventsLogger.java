// Stand-in for Facebook's app events, reached by reflection: each call is logged with its arguments.
package com.facebook;

import android.app.Activity;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Activity activity, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + applicationId);
	}

	public static void deactivateApp(Activity activity, String applicationId) {
		Log.i("AppEventsLogger", "deactivateApp " + applicationId);
	}
}
