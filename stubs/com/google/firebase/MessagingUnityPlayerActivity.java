// Stand-in for the Unity player activity that LaunchActivity extends (the engine can't be had
// here): an Activity that becomes UnityPlayer.currentActivity when it is created.
package com.google.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Firebase's class extends UnityPlayerActivity and forwards new intents to the game; this one does
 * neither.
 */
public class MessagingUnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
