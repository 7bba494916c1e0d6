/*
 * Keeps the activity passed to init; nativeCall has no Java body and throws UnsatisfiedLinkError
 * unless the game's native library is loaded.
 */
package com.mibetix.client.jni;

import android.app.Activity;

/**
 * The JNI bridge to the game. Every answer goes to the C++ side through nativeCall, with an action
 * name and a JSON string.
 */
public class DeviceManager {
	private static Activity _activity = null;
	
	public static void init(Activity activity){
		_activity = activity;
	}
	
	// Implemented by the game's C++ side.
	public static native void nativeCall(String action, String json);
}
