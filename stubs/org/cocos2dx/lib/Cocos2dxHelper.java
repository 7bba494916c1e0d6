// Stand-in for the cocos2d-x engine's helper: the values the game stores are kept in the app's
// shared preferences, and read back here.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
	public static final String PREFS_NAME = "cocos2dx";
	private static Context sContext;

	static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	/**
	 * Reads preferences named cocos2dx; cocos2d-x itself uses Cocos2dxPrefsFile.
	 */
	public static int getIntegerForKey(String key, int defaultValue) {
		return sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}
}
