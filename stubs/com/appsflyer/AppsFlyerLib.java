// Stand-in for AppsFlyer's SDK (not served here; its service can't be had): it logs the uninstall
// token it is handed.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	public static final String TAG = "AppsFlyer";

	private static AppsFlyerLib instance;

	public static AppsFlyerLib getInstance() {
		if (instance == null)
			instance = new AppsFlyerLib();
		return instance;
	}

	/**
	 * AppsFlyer's SDK sends this token to its servers to track uninstalls; here it is only logged.
	 */
	public void updateServerUninstallToken(Context context, String token) {
		Log.i(TAG, "uninstall token for " + context.getPackageName() + ": " + token);
	}
}
