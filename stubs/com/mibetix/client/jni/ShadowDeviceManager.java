// Stand-in for the game's C++ side: a Robolectric shadow of DeviceManager.nativeCall, named in
// robolectric.properties. It receives each call as the game would, in order, and logs it.
package com.mibetix.client.jni;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DeviceManager.class)
public class ShadowDeviceManager {
	/** Each call as {action, json}, oldest first. */
	public static final List<String[]> calls = new ArrayList<String[]>();

	/**
	 * Runs no native code; this class never empties calls.
	 */
	@Implementation
	protected static void nativeCall(String action, String json) {
		Log.i("NativeGame", action + " " + json);
		calls.add(new String[] {action, json});
	}
}
