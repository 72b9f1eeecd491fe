/*
 * Checks the event-log, local-notification, push-registration and uninstall-token calls by what
 * they leave behind. That means lines logged under each library's tag, notifications posted
 * through NotificationManager and alarms held by AlarmManager. Event data arrives as a comma list
 * and is read by position. Where nothing should be logged, the test compares log counts, because
 * lastLog would still show the earlier line.
 */
package com.aldatia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.aldatia.niceplayevent.AldaTiaEvent;
import com.aldatia.niceplaygcm.AldaTiaGCMRegister;
import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

public class EventsTest extends JobTestBase {
	@Test
	public void eventLogCarriesTheUid() throws Exception {
		// Auth runs first so its reply's uid can be matched inside the event line.
		steps("nsNewClient_Auth Game OnAuth eng", "nsNewClient_AldaTiaEventLog GAME_START 101");
		assertEquals("EventGameStart {ServerID=101, UID=" + reply().getString("uid") + "}", lastLog(AldaTiaEvent.TAG));
	}

	@Test
	public void eventFieldsAreReadByPosition() throws Exception {
		// main,done,m-3 maps the first field to Type, the second to Status and the third to MID.
		// The expected line lists keys alphabetically, not in field order.
		steps("nsNewClient_AldaTiaEventLog MISSION main,done,m-3");
		assertTrue(lastLog(AldaTiaEvent.TAG).startsWith("EventMission {MID=m-3, Status=done, Type=main, UID="));
		// For r,10,500,2,30,900 the fields are RoleID r, Level 10, CP 500, CashPoint 30 and
		// GamePoint 900. The fourth field, 2, appears under none of the keys before UID.
		steps("nsNewClient_AldaTiaEventLog GAME_USER_INFO r,10,500,2,30,900");
		assertTrue(lastLog(AldaTiaEvent.TAG).startsWith("EventGameUserInfo {CP=500, CashPoint=30, GamePoint=900, Level=10, RoleID=r, UID="));
		// GAME_QUIT is given data but logs the bare event name with no map.
		steps("nsNewClient_AldaTiaEventLog GAME_QUIT now");
		assertEquals("EventGameQuit", lastLog(AldaTiaEvent.TAG));
	}

	@Test
	public void storeCoinAndFirstPayCarryAValue() throws Exception {
		// With only Type and Amount given, the value is 0.0 and the currency defaults to TWD.
		steps("nsNewClient_AldaTiaEventLog STORE_COIN 3,100");
		assertTrue(lastLog(AldaTiaEvent.TAG).startsWith("EventGetStoreCoin value=0.0 {Amount=100, Currency=TWD, Type=3, UID="));
		steps("nsNewClient_AldaTiaEventLog STORE_COIN 1,100,USD,4.99");
		assertTrue(lastLog(AldaTiaEvent.TAG).startsWith("EventGetStoreCoin value=4.99 {Amount=100, Currency=USD, Type=1, UID="));
		int logged = StartApp.logs(AldaTiaEvent.TAG).size();
		// Three fields (a currency but no value) log nothing, so the count must not change.
		steps("nsNewClient_AldaTiaEventLog STORE_COIN 1,100,USD");
		assertEquals(logged, StartApp.logs(AldaTiaEvent.TAG).size());
		// FIRST_PAY reads Amount, Currency and value, with no Type field.
		steps("nsNewClient_AldaTiaEventLog FIRST_PAY 100,USD,9.99");
		assertTrue(lastLog(AldaTiaEvent.TAG).startsWith("EventFirstPay value=9.99 {Amount=100, Currency=USD, UID="));
	}

	@Test
	public void emptyDataOrAnUnknownNameLogsNothing() throws Exception {
		int logged = StartApp.logs(AldaTiaEvent.TAG).size();
		// Called directly, because a calls line always yields at least one element when its word
		// is split on commas.
		a.nsNewClient_AldaTiaEventLog("GAME_QUIT", new String[0]);
		steps("nsNewClient_AldaTiaEventLog NO_SUCH_EVENT 1");
		assertEquals(logged, StartApp.logs(AldaTiaEvent.TAG).size());
	}

	@Test
	public void localNotificationsPostScheduleAndClear() throws Exception {
		NotificationManager notifications = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		// A delay of 0 posts the notification at once and schedules no alarm.
		steps("nsNewClient_AddLocalNotification Energy \"Energy is full\" 0");
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Energy", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(0, alarms.getScheduledAlarms().size());
		steps("nsNewClient_AddLocalNotification Energy \"Energy is full\" 3000000");
		// The delay is in seconds. 3000000 becomes 3000000000 ms after the current clock, and the
		// L suffix is needed because that exceeds Integer.MAX_VALUE (2147483647).
		assertEquals(ShadowSystem.currentTimeMillis() + 3000000000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());
		// Moves the clock 3000000 seconds forward. Because launch turned on auto-scheduling, the
		// alarm fires and posts a second notification.
		steps("wait 3000000");
		assertEquals(2, shadowOf(notifications).size());
		// Clearing removes both posted notifications and the still-pending 60-second alarm.
		steps("nsNewClient_AddLocalNotification Energy \"Energy is full\" 60", "nsNewClient_ClearNotificationInfo");
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void pushRegistrationKeepsItsToken() throws Exception {
		steps("nsNewClient_RegisterGCM");
		String registered = lastLog(AldaTiaGCMRegister.TAG);
		steps("nsNewClient_RegisterGCM");
		// Registering twice logs the same line, so the token is kept rather than made anew.
		assertEquals(registered, lastLog(AldaTiaGCMRegister.TAG));
		steps("nsNewClient_UnregisterGCM");
		assertEquals("unregistered", lastLog(AldaTiaGCMRegister.TAG));
	}

	@Test
	public void uninstallTokenGoesToAppsFlyer() throws Exception {
		steps("nsNewClient_AFUninstall fcm-token-1");
		// The token is logged with the same package id the start logs for AppsFlyer.
		assertEquals("uninstall token for com.a.one.nnjp: fcm-token-1", lastLog(AppsFlyerLib.TAG));
	}
}
