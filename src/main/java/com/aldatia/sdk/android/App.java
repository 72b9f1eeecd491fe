/*
 * On process start, keeps a static reference to the application, reads an app name and key from
 * string resources looked up by name, then starts an event SDK and a game services SDK with them.
 */
package com.aldatia.sdk.android;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.aldatia.authclient_three.NPPlayGameSDK;
import com.aldatia.niceplayevent.AldaTiaEvent;

public class App extends MultiDexApplication {
	public static final String TAG = "AldaTiaUnitySDK";
	
	/**
	 * Null until onCreate runs.
	 */
	public static App instace;
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "Application onCreate()");
		
		instace = this;
		// getIdentifier returns 0 when no such resource exists, and getString then throws.
		int resId_appname = getResources().getIdentifier("aldatia_app_name", "string", getPackageName());
		String AldaTiaUserAppName = getResources().getString(resId_appname);
			
		int resId_appkey = getResources().getIdentifier("aldatia_app_id", "string", getPackageName());
		String AldaTiaUserAppKey = getResources().getString(resId_appkey);
	   
	    AldaTiaEvent.initAppsFlyerSDK(this);
		// Runs only after both resource strings are resolved.
		NPPlayGameSDK.getInstance().initPlayGameServices(this, AldaTiaUserAppName, AldaTiaUserAppKey,4);
	}

	public static App getIntance() {
		return instace;
	}
}
