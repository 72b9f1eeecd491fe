// Stand-in for the maker's tool-list SDK (its account service can't be had here): the web
// account is the signed-in player of the sign-in stand-in, and the rating dialog is built in code.
package com.aldatia.niceplaytoollist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldatia.authclient_three.NPPlayGameSDK;

import java.util.UUID;

public class NPToolList {
	public interface onToolListListener {
		void onEvent(int code, String message, Bundle data);
	}

	public interface onCustomDialogListener {
		void onDialogClick(CustomDialogCode status);
	}

	public enum CustomDialogCode {
		Rating, Service, Cancel
	}

	private static final String PASSWORD = "web_password";

	/** Code 1 with the player's uid and a password made once, when the player is bound to Google; else -11. */
	public void getWebAccountLogin(Activity activity, String appid, String appkey, onToolListListener listener) {
		SharedPreferences prefs = activity.getSharedPreferences(NPPlayGameSDK.PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(NPPlayGameSDK.GOOGLE)) {
			listener.onEvent(-11, "Not bound to Google", new Bundle());
			return;
		}
		if (!prefs.contains(PASSWORD))
			prefs.edit().putString(PASSWORD, UUID.randomUUID().toString().substring(0, 8)).apply();
		Bundle data = new Bundle();
		data.putString(AldaTiaToolKeys.Account.toString(), prefs.getString(NPPlayGameSDK.UID, null));
		data.putString(AldaTiaToolKeys.Password.toString(), prefs.getString(PASSWORD, null));
		listener.onEvent(1, "Web account of " + appid, data);
	}

	/** A dialog with a banner and three buttons; image ids of 0 or less stand for none. */
	public static class RateBuilder {
		private final Activity activity;
		private final String[] texts = {"", "", ""};
		private final int[] images = {-1, -1, -1};
		private int bannerImage = -1;
		private int backgroundImage = -1;
		private int textColor = -1;
		private int textSize = -1;
		private onCustomDialogListener listener;

		public RateBuilder(Activity activity, int orientation, String appid, String serverID, String userID) {
			this.activity = activity;
		}

		public RateBuilder setRatingButtonImage(int id) { images[0] = id; return this; }
		public RateBuilder setServiceButtonImage(int id) { images[1] = id; return this; }
		public RateBuilder setCancelButtonImage(int id) { images[2] = id; return this; }
		public RateBuilder setBannerImage(int id) { bannerImage = id; return this; }
		public RateBuilder setDialogBackgroundImage(int id) { backgroundImage = id; return this; }
		public RateBuilder setRatingButtonTxt(String text) { texts[0] = text; return this; }
		public RateBuilder setServiceButtonTxt(String text) { texts[1] = text; return this; }
		public RateBuilder setCancelButtonTxt(String text) { texts[2] = text; return this; }
		public RateBuilder setButtonTextColor(int color) { textColor = color; return this; }
		public RateBuilder setButtonTextSize(int size) { textSize = size; return this; }
		public RateBuilder setCustomDialogListener(onCustomDialogListener listener) { this.listener = listener; return this; }

		public Dialog create() {
			final Dialog dialog = new Dialog(activity);
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			if (bannerImage > 0) {
				ImageView banner = new ImageView(activity);
				banner.setImageResource(bannerImage);
				layout.addView(banner);
			}
			for (final CustomDialogCode code : CustomDialogCode.values()) {
				Button button = new Button(activity);
				button.setText(texts[code.ordinal()].isEmpty() ? code.name() : texts[code.ordinal()]);
				button.setTextColor(textColor);
				if (textSize > 0)
					button.setTextSize(textSize);
				if (images[code.ordinal()] > 0)
					button.setBackgroundResource(images[code.ordinal()]);
				button.setOnClickListener(v -> {
					dialog.dismiss();
					listener.onDialogClick(code);
				});
				layout.addView(button);
			}
			dialog.setContentView(layout);
			if (backgroundImage > 0)
				dialog.getWindow().setBackgroundDrawableResource(backgroundImage);
			return dialog;
		}
	}
}
