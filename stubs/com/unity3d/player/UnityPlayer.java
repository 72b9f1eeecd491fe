// Stand-in for the Unity engine's player (the engine can't be had here): it keeps the current
// activity and hands each message for the game on by logging it under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "Unity";

	public static Activity currentActivity;

	/**
	 * Unity calls the named method on the named GameObject; this only logs, so no game code runs.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + " " + message);
	}
}
