// Stand-in for AppsFlyer's SDK (not served here; its service can't be had): it keeps the uninstall
// token it is handed and logs it.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	public static final String TAG = "AppsFlyer";

	private static AppsFlyerLib instance;

	private String uninstallToken;

	public static AppsFlyerLib getInstance() {
		if (instance == null)
			instance = new AppsFlyerLib();
		return instance;
	}

	public void updateServerUninstallToken(Context context, String token) {
		uninstallToken = token;
		Log.i(TAG, "uninstall token for " + context.getPackageName() + ": " + uninstallToken);
	}
}
