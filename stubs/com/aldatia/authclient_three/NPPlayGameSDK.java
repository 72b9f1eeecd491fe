// Stand-in for the maker's sign-in SDK (the sign-in service can't be had here). It keeps the
// player's account on the device, signs in on a later turn of the main thread, shows its dialogs
// on the foreground activity and reports every event to the listener of
// setPlayGameServiceListener.
package com.aldatia.authclient_three;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.aldatia.auth.util.NPGameLog;
import com.aldatia.toollist_three.tool.OnToollistVIPListener;
import com.aldatia.vip_three.NPVIPDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NPPlayGameSDK {
	public interface onNPServiceListener {
		void event(String Name, int code, String message, Bundle data);
	}

	/** The device's account: the player's uid and the Google account bound to it, if any. */
	public static final String PREFS = "npplaygame";
	public static final String UID = "uid";
	public static final String GOOGLE = "google";
	private static final String UID_OF = "uid_of:";
	private static final String ACHIEVEMENT = "achievement:";

	private static NPPlayGameSDK instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Activity> activities = new ArrayList<>();
	private SharedPreferences prefs;
	private String appName;
	private onNPServiceListener listener;
	private OnToollistVIPListener vipListener;
	private int loginRequestCode;
	private int language;
	private String toolUserID = "";
	private String toolServerID = "";
	private boolean signInPending;
	private boolean switching;

	public static NPPlayGameSDK getInstance() {
		if (instance == null)
			instance = new NPPlayGameSDK();
		return instance;
	}

	public void initPlayGameServices(Application app, String appName, String appKey, int mode) {
		this.appName = appName;
		activities.clear();
		listener = null;
		vipListener = null;
		signInPending = false;
		prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(UID))
			prefs.edit().putString(UID, newId()).apply();
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
			public void onActivityDestroyed(Activity a) { activities.remove(a); }
			public void onActivityStarted(Activity a) { }
			public void onActivityResumed(Activity a) { }
			public void onActivityPaused(Activity a) { }
			public void onActivityStopped(Activity a) { }
			public void onActivitySaveInstanceState(Activity a, Bundle b) { }
		});
		NPGameLog.d("init " + appName + " (" + appKey + ", " + mode + ")");
	}

	public void setPlayGameServiceListener(onNPServiceListener listener) {
		this.listener = listener;
	}

	public void settingLanguage(int language) {
		this.language = language;
		NPGameLog.d("language " + language);
	}

	/** Keeps the request code of the Google sign-in step and signs in. */
	public void setLoginRequestCode(int requestCode) {
		loginRequestCode = requestCode;
		signIn();
	}

	public void refreshToken() {
		signIn();
	}

	private void signIn() {
		signInPending = true;
		handler.post(() -> {
			if (!signInPending)
				return;
			signInPending = false;
			String google = prefs.getString(GOOGLE, null);
			if (google != null)
				report(NPCallBackKeys.GooglePlaySignInSuccess, google(google));
			report(NPCallBackKeys.NPSignInSuccess, account(prefs.getString(UID, null), google));
		});
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED && signInPending) {
				signInPending = false;
				report(NPCallBackKeys.PermissionsDenied, new Bundle());
				return;
			}
		}
	}

	/** The result of GoogleSignInActivity: binds the current uid, or switches to the account's uid. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != loginRequestCode)
			return;
		String google = resultCode == Activity.RESULT_OK && data != null
				? data.getStringExtra(GoogleSignInActivity.ACCOUNT) : null;
		if (google == null) {
			report(NPCallBackKeys.SwitchAccountError, new Bundle());
			return;
		}
		report(NPCallBackKeys.GooglePlaySignInSuccess, google(google));
		if (switching)
			report(NPCallBackKeys.SwitchAccountSuccess, account(prefs.getString(UID_OF + google, newId()), google));
		else
			report(NPCallBackKeys.BindindSuccess, account(prefs.getString(UID, null), google));
	}

	public void showSwitchAndBindDialog() {
		final Activity activity = foreground();
		new AlertDialog.Builder(activity)
				.setTitle("Account " + prefs.getString(UID, ""))
				.setItems(new String[] {"Bind to Google", "Switch account", "Play as guest"}, (dialog, which) -> {
					if (which == 2) {
						report(NPCallBackKeys.InformalLoginSuccess, account(newId(), null));
						return;
					}
					switching = which == 1;
					activity.startActivityForResult(new Intent(activity, GoogleSignInActivity.class), loginRequestCode);
				})
				.setNegativeButton("Close", (dialog, which) -> report(NPCallBackKeys.SwitchBindDialogClose, new Bundle()))
				.show();
	}

	/** Transferring moves the player to a new unbound account on this device. */
	public void showTransferCustomDialog(String playerID, String level) {
		new AlertDialog.Builder(foreground())
				.setTitle("Transfer account")
				.setMessage("Player " + playerID + ", level " + level)
				.setPositiveButton("Transfer", (dialog, which) -> report(NPCallBackKeys.AccountTransferSuccess, account(newId(), null)))
				.setNegativeButton("Close", (dialog, which) -> report(NPCallBackKeys.AccountTransferDialogClose, new Bundle()))
				.show();
	}

	public void unlockAccomplishments(String id) {
		prefs.edit().putBoolean(ACHIEVEMENT + id + ":unlocked", true).apply();
		NPGameLog.d("achievement " + id + " unlocked");
	}

	public void incrementAccomplishments(String id, int steps) {
		int progress = prefs.getInt(ACHIEVEMENT + id, 0) + steps;
		prefs.edit().putInt(ACHIEVEMENT + id, progress).apply();
		NPGameLog.d("achievement " + id + " at " + progress);
	}

	public void showCustomerService(String appid, String serverid, String userid, int language) {
		new AlertDialog.Builder(foreground())
				.setTitle("Customer service")
				.setMessage("App " + appid + ", server " + serverid + ", user " + userid + ", language " + language)
				.setPositiveButton("Close", null)
				.show();
	}

	public void setToolListInfo(String userID, String serverID) {
		toolUserID = userID;
		toolServerID = serverID;
	}

	public void showToolList() {
		new AlertDialog.Builder(foreground())
				.setTitle("Tools for user " + toolUserID + " on server " + toolServerID)
				.setItems(new String[] {"VIP", "Customer service"}, (dialog, which) -> {
					if (which == 1)
						showCustomerService(appName, toolServerID, toolUserID, language);
					else if (vipListener != null)
						vipListener.onEvent(1, "VIP for user " + toolUserID + " on server " + toolServerID);
				})
				.setNegativeButton("Close", null)
				.show();
	}

	public void setToollistVIPListener(OnToollistVIPListener listener) {
		vipListener = listener;
	}

	public void showVIPDialog(Activity activity, int orientation, final NPVIPDialog.OnVIPBindingListener listener) {
		final String uid = prefs.getString(UID, "");
		new AlertDialog.Builder(activity)
				.setTitle("VIP")
				.setMessage("Bind account " + uid + " to VIP")
				.setPositiveButton("Bind", (dialog, which) -> listener.onEvent(1, "VIP bound to " + uid))
				.setNegativeButton("Close", (dialog, which) -> listener.onEvent(0, "VIP dialog closed"))
				.show();
	}

	/** The activity in front: the last one created that is not finishing. */
	private Activity foreground() {
		for (int i = activities.size() - 1; i >= 0; i--)
			if (!activities.get(i).isFinishing())
				return activities.get(i);
		return null;
	}

	/** Makes uid the device's account, bound to google or to none, and signs it in with a fresh token. */
	private Bundle account(String uid, String google) {
		SharedPreferences.Editor editor = prefs.edit().putString(UID, uid).putString(GOOGLE, google);
		if (google != null)
			editor.putString(UID_OF + google, uid);
		editor.apply();
		Bundle data = new Bundle();
		data.putString(NPPlayGameKeys.NPGameUid.toString(), uid);
		data.putString(NPPlayGameKeys.TOKEN.toString(), newId());
		data.putBoolean(NPPlayGameKeys.IsGooglePlayBinding.toString(), google != null);
		return data;
	}

	/** No photo service is had here, so the photo URL is empty. */
	private static Bundle google(String name) {
		Bundle data = new Bundle();
		data.putString(NPPlayGameKeys.DISPLAYNAME.toString(), name);
		data.putString(NPPlayGameKeys.ICONIMAGEURL.toString(), "");
		return data;
	}

	private void report(NPCallBackKeys key, Bundle data) {
		NPGameLog.d("event " + key);
		if (listener != null)
			listener.event(key.name(), key.code(), key.name(), data);
	}

	private static String newId() {
		return UUID.randomUUID().toString();
	}
}
