// Stand-in for the maker's five-star rating dialog (its rating service can't be had here): the
// player picks one to five stars (code 1, the stars, a message) or cancels (code 0, 0).
package com.aldatia.niceplayfivestarrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class NPRateBuilder {
	public interface OnFiveStarDialogListener {
		void onEvent(int FiveStarCode, int SelectCode, String SelectMessage);
	}

	private final Activity activity;
	private final String serverID;
	private final String userID;
	private OnFiveStarDialogListener listener;

	public NPRateBuilder(Activity activity, int orientation, String appid, String serverID, String userID) {
		this.activity = activity;
		this.serverID = serverID;
		this.userID = userID;
	}

	public NPRateBuilder setFiveStarDialogListener(OnFiveStarDialogListener listener) {
		this.listener = listener;
		return this;
	}

	public Dialog create() {
		return new AlertDialog.Builder(activity)
				.setTitle("Rate this game")
				.setIcon(activity.getResources().getIdentifier("rating", "drawable", activity.getPackageName()))
				.setItems(new String[] {"1 star", "2 stars", "3 stars", "4 stars", "5 stars"}, (dialog, which) ->
						listener.onEvent(1, which + 1, "User " + userID + " on server " + serverID + " rated " + (which + 1)))
				.setNegativeButton("Cancel", (dialog, which) -> listener.onEvent(0, 0, "Cancelled"))
				.create();
	}
}
