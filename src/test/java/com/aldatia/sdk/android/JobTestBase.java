/*
 * Sets up each test under Robolectric with a fresh LaunchActivity from StartApp.launch. Its
 * helpers feed calls-file lines to that activity and read replies, logs and dialogs back through
 * StartApp and Robolectric's shadows.
 */
package com.aldatia.sdk.android;

import android.app.Dialog;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Launches the app as the start does; each test then plays the game's part with calls-file lines. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	/**
	 * Replaced before every test by launch.
	 */
	protected LaunchActivity a;

	@Before
	public void launch() {
		a = StartApp.launch();
	}

	/**
	 * Runs the lines in order. StartApp idles the main looper and runs any started activity after
	 * each line, so later lines see the effects of earlier ones.
	 */
	protected void steps(String... lines) throws Exception {
		for (String line : lines)
			StartApp.step(a, line);
	}

	protected static JSONObject reply() throws Exception {
		return StartApp.reply();
	}

	protected static int replyCount() {
		// Counts every reply logged under UnityPlayer.TAG so far.
		return StartApp.logs(UnityPlayer.TAG).size();
	}

	protected static String lastLog(String tag) {
		return StartApp.lastLog(tag);
	}

	protected static Dialog dialog() {
		// Null when no dialog has been shown.
		return ShadowDialog.getLatestDialog();
	}
}
