// Stand-in for the maker's push and notification helper. Local notifications are Android's own
// and are done for real; the push service can't be had here, so a registration is a token made
// and kept on the device.
package com.aldatia.niceplaygcm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class AldaTiaGCMRegister {
	public static final String TAG = "AldaTiaGCM";
	static final String TITLE = "title";
	static final String MESSAGE = "message";
	private static final String CHANNEL = "aldatia";
	private static final String PREFS = "aldatia_gcm";
	private static final String NEXT_ID = "next_id";
	private static final String TOKEN = "token";

	public static void AddNotification(Context context, String msg, String title) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(context.getResources().getIdentifier("small_notification_icon", "drawable", context.getPackageName()))
				.setContentTitle(title)
				.setContentText(msg)
				.build();
		manager.notify(nextId(context), notification);
	}

	public static void AddScheduledService(Context context, long delayMillis, String title, String msg) {
		Intent intent = new Intent(context, AldaTiaNotificationReceiver.class)
				.putExtra(TITLE, title)
				.putExtra(MESSAGE, msg);
		PendingIntent pending = PendingIntent.getBroadcast(context, nextId(context), intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pending);
	}

	/** Removes the posted notifications and cancels every scheduled one. */
	public static void ClearNotificationInfo(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		SharedPreferences prefs = prefs(context);
		for (int id = 0; id < prefs.getInt(NEXT_ID, 0); id++) {
			PendingIntent pending = PendingIntent.getBroadcast(context, id, new Intent(context, AldaTiaNotificationReceiver.class),
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
			if (pending != null)
				alarms.cancel(pending);
		}
		prefs.edit().putInt(NEXT_ID, 0).apply();
	}

	public static void register(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.contains(TOKEN))
			prefs.edit().putString(TOKEN, UUID.randomUUID().toString()).apply();
		Log.i(TAG, "registered " + prefs.getString(TOKEN, null));
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(TOKEN).apply();
		Log.i(TAG, "unregistered");
	}

	private static int nextId(Context context) {
		SharedPreferences prefs = prefs(context);
		int id = prefs.getInt(NEXT_ID, 0);
		prefs.edit().putInt(NEXT_ID, id + 1).apply();
		return id;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
