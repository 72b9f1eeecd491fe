// Stand-in for the maker's event logger (its analytics service can't be had here): each event is
// logged as one line under the tag "AldaTiaEvent", with its value where given and every parameter.
package com.aldatia.niceplayevent;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.TreeMap;

public class AldaTiaEvent {
	public static final String TAG = "AldaTiaEvent";

	public static void initAppsFlyerSDK(Application application) {
		AppsFlyerLib.getInstance();
		Log.d(TAG, "AppsFlyer ready for " + application.getPackageName());
	}

	public AldaTiaEvent(Context context) {
	}

	public void logEvent(String name) {
		Log.i(TAG, name);
	}

	public void logEvent(String name, Bundle parameters) {
		Log.i(TAG, name + " " + fields(parameters));
	}

	public void logEvent(String name, double value, Bundle parameters) {
		Log.i(TAG, name + " value=" + value + " " + fields(parameters));
	}

	private static TreeMap<String, Object> fields(Bundle parameters) {
		TreeMap<String, Object> fields = new TreeMap<>();
		for (String key : parameters.keySet())
			fields.put(key, parameters.get(key));
		return fields;
	}
}
