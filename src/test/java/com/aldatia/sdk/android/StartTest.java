/*
 * Checks what the launch sets up and the one-off utility calls. These are the static instances,
 * the SDK inits logged at start, drawable lookup by name, the clipboard, and a restart that
 * schedules a relaunch before it exits.
 */
package com.aldatia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;

import com.aldatia.auth.util.NPGameLog;
import com.aldatia.niceplayevent.AldaTiaEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.security.Permission;

public class StartTest extends JobTestBase {
	@Test
	public void startReadsTheAppStringsAndSignsIn() throws Exception {
		assertSame(a.getApplication(), App.getIntance());
		// The launch leaves both the application and this activity reachable through statics.
		assertSame(a, LaunchActivity.instance);
		assertTrue(StartApp.logs(AldaTiaEvent.TAG).contains("AppsFlyer ready for com.a.one.nnjp"));
		// The init line shows the app name, key and mode the start passed in.
		assertTrue(StartApp.logs(NPGameLog.TAG).contains("init nnjp (nnjp-app-id, 4)"));
		steps("nsNewClient_Auth Game OnAuth eng");
		assertEquals(1, reply().getInt("code"));
	}

	@Test
	public void drawableIdsAreLookedUpByName() {
		assertEquals(0x7f0200e7, a.getIDFromDrawable("rating"));
		// An empty name gives -1 and an unknown name gives 0.
		assertEquals(-1, a.getIDFromDrawable(""));
		assertEquals(0, a.getIDFromDrawable("no_such_image"));
	}

	@Test
	public void copiedTextIsThePrimaryClip() throws Exception {
		// Quoted so the spaces stay inside one argument.
		steps("nsNewClient_CopyTextToClipboard \"gift code 42\"");
		ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("gift code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void restartSchedulesARelaunchAndEndsTheProcess() {
		SecurityManager before = System.getSecurityManager();
		// Turns System.exit into a SecurityException that carries the status. checkPermission
		// allows everything, so the restore in finally, itself a permission check, goes through.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Without the manager above, the exit would end the test JVM.
			a.nsNewClient_RestartSelfApp();
			fail("the process goes on");
		}
		catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		}
		finally {
			System.setSecurityManager(before);
		}
		// The activity is finishing by the time the exit is reached.
		assertTrue(a.isFinishing());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The relaunch alarm is set 1000 ms after the current clock, and its PendingIntent targets
		// LaunchActivity.
		assertEquals(ShadowSystem.currentTimeMillis() + 1000, alarm.getTriggerAtMs());
		assertEquals(LaunchActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
