// Stand-in for China Mobile's analytics agent, reached by reflection: each call is logged.
package com.chinaMobile;

import android.app.Activity;
import android.util.Log;

public class MobileAgent {
	public static void onResume(Activity activity) {
		Log.i("MobileAgent", "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i("MobileAgent", "onPause " + activity);
	}
}
