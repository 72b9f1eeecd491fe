// Stand-in for the sign-in SDK's logger (the maker's SDK can't be had here): the SDK stand-in's
// lines go to android.util.Log under one tag while debug mode is on.
package com.aldatia.auth.util;

import android.util.Log;

public class NPGameLog {
	public static final String TAG = "NPGameSDK";

	private static boolean debugMode;

	public static void setDebugMode(boolean on) {
		debugMode = on;
	}

	public static void d(String message) {
		if (debugMode)
			Log.d(TAG, message);
	}
}
