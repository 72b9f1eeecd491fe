// Part of the notification stand-in: posts a notification scheduled by
// AldaTiaGCMRegister.AddScheduledService when its alarm fires.
package com.aldatia.niceplaygcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AldaTiaNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AldaTiaGCMRegister.AddNotification(context,
				intent.getStringExtra(AldaTiaGCMRegister.MESSAGE),
				intent.getStringExtra(AldaTiaGCMRegister.TITLE));
	}
}
