/*
 * Covers sign-in, the account dialogs, achievements, support and the tool list. Most tests play
 * calls-file lines and read the last JSON reply or the sign-in SDK's log. A few call
 * LaunchActivity directly, so the main looper is not idled between calls and anything posted
 * cannot run before the next call.
 */
package com.aldatia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.aldatia.auth.util.NPGameLog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

public class SignInTest extends JobTestBase {
	@Test
	public void setLanguageMapsUnityNumbersToTheSdks() throws Exception {
		// Paired by index from Unity number to SDK language: 0, 1 and 2 stay as they are, 3 and
		// the out-of-table 9 give 0, 4 gives 3 and 5 gives 4.
		int[] numbers = {0, 1, 2, 3, 4, 5, 9};
		int[] languages = {0, 1, 2, 0, 3, 4, 0};
		for (int i = 0; i < numbers.length; i++) {
			steps("nsNewClient_SetLanguage " + numbers[i]);
			assertEquals("language " + languages[i], lastLog(NPGameLog.TAG));
		}
	}

	@Test
	public void authLanguageCodesIgnoreCaseAndDefaultToZero() throws Exception {
		// Codes match regardless of case: CHS 2, cht 1, Eng 0, kr 3, JP 4, and any other code,
		// such as fr, gives 0.
		String[] codes = {"CHS", "cht", "Eng", "kr", "JP", "fr"};
		int[] languages = {2, 1, 0, 3, 4, 0};
		for (int i = 0; i < codes.length; i++) {
			// SetLanguage 2 runs first, so a logged 0 must come from the auth's code and not from
			// an earlier setting.
			steps("nsNewClient_SetLanguage 2", "nsNewClient_Auth Game OnAuth " + codes[i]);
			assertEquals("language " + languages[i], lastLog(NPGameLog.TAG));
		}
	}

	@Test
	public void authAnswersFromTheSignInWithinThreeMinutes() throws Exception {
		// 179 seconds is just short of three minutes.
		steps("wait 179", "nsNewClient_Auth Game OnAuth eng");
		// A reply starts with target.callback and a space, so this checks the reply went to
		// Game.OnAuth.
		assertTrue(StartApp.logs(UnityPlayer.TAG).get(0).startsWith("Game.OnAuth "));
		JSONObject reply = reply();
		assertEquals(1, reply.getInt("code"));
		assertEquals(36, reply.getString("uid").length());
		// In this first reply the name is empty and the binding key is absent.
		assertEquals("", reply.getString("name"));
		assertFalse(reply.has("binding"));
	}

	@Test
	public void authAfterThreeMinutesRefreshesAndRepliesOnce() throws Exception {
		steps("wait 179", "nsNewClient_Auth Game OnAuth eng");
		String token = reply().getString("token");
		// One more second brings the clock to 180 seconds. The auth then refreshes but still adds
		// only one reply, making 2 in all.
		steps("wait 1", "nsNewClient_Auth Game OnAuth eng");
		assertEquals(2, replyCount());
		assertFalse(reply().getBoolean("binding"));
		// The refreshed reply carries a new token.
		assertNotEquals(token, reply().getString("token"));
	}

	@Test
	public void aDeniedPermissionDuringTheRefreshRepliesLoginError() throws Exception {
		steps("wait 180");
		// Direct calls keep the refresh pending when the GET_ACCOUNTS denial arrives with request
		// code 1.
		a.nsNewClient_Auth("Game", "OnAuth", "eng");
		a.onRequestPermissionsResult(1, new String[] {"android.permission.GET_ACCOUNTS"}, new int[] {PackageManager.PERMISSION_DENIED});
		// Waiting lets anything posted run. Only the single Login Error reply exists, so no
		// sign-in reply follows the denial.
		steps("wait 1");
		assertEquals(1, replyCount());
		assertEquals(-1, reply().getInt("code"));
		assertEquals("Login Error", reply().getString("info"));
	}

	@Test
	public void refreshTokenSignsOutUntilTheSdkSignsIn() throws Exception {
		// Direct calls, so the looper is not idled after the refresh. The auth therefore sees the
		// signed-out state and answers -1 until "wait 1" lets the sign-in complete.
		a.nsNewClient_RefreshToken();
		a.nsNewClient_Auth("Game", "OnAuth", "eng");
		assertEquals(-1, reply().getInt("code"));
		steps("wait 1", "nsNewClient_Auth Game OnAuth eng");
		assertEquals(1, reply().getInt("code"));
	}

	@Test
	public void switchAndBindAccount() throws Exception {
		String uid = signedInUid();
		// With no Google account on the device, binding fails with Switch error.
		steps("nsNewClient_switchAndBindAcc Game OnAccount", "click \"Bind to Google\"");
		assertEquals("Switch error", reply().getString("info"));
		// Once an account is present, binding keeps the signed-in uid and reports binding true.
		steps("account player@example.com", "nsNewClient_switchAndBindAcc Game OnAccount", "click \"Bind to Google\"");
		assertEquals("Binding", reply().getString("type"));
		assertEquals(uid, reply().getString("uid"));
		assertTrue(reply().getBoolean("binding"));
		// Playing as guest and then switching brings back the uid bound to that Google account,
		// which is the one from the first sign-in.
		steps("nsNewClient_switchAndBindAcc Game OnAccount", "click \"Play as guest\"",
				"nsNewClient_switchAndBindAcc Game OnAccount", "click \"Switch account\"");
		assertEquals("Switch", reply().getString("type"));
		assertEquals(uid, reply().getString("uid"));
		steps("nsNewClient_switchAndBindAcc Game OnAccount", "click Close");
		// Closing the dialog answers code 0 with Switch Failed.
		assertEquals(0, reply().getInt("code"));
		assertEquals("Switch Failed", reply().getString("info"));
	}

	@Test
	public void onlyTheSignInRequestCodeReachesTheSdk() throws Exception {
		// Request code 1 is not the sign-in code, so no reply is logged.
		a.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertEquals(0, replyCount());
		steps("nsNewClient_switchAndBindAcc Game OnAccount");
		// A cancelled result under 54768 does reach the SDK and is answered as a switch error.
		a.onActivityResult(54768, Activity.RESULT_CANCELED, null);
		assertEquals("Switch error", reply().getString("info"));
	}

	@Test
	public void transferAccount() throws Exception {
		String uid = signedInUid();
		steps("nsNewClient_TransferAccount Game OnTransfer player-7 30");
		// The transfer dialog shows the player id and level it was given.
		assertEquals("Player player-7, level 30", shadowOf((AlertDialog) dialog()).getMessage().toString());
		steps("click Transfer");
		assertEquals("Transfer Success", reply().getString("info"));
		// A successful transfer answers with a new uid.
		assertNotEquals(uid, reply().getString("uid"));
		steps("nsNewClient_TransferAccount Game OnTransfer player-7 30", "click Close");
		assertEquals("Transfer Failed", reply().getString("info"));
	}

	@Test
	public void informalLoginRepliesOnlyToARegisteredListener() throws Exception {
		steps("nsNewClient_switchAndBindAcc Game OnAccount", "click \"Play as guest\"");
		// Without setInformalLoginListener, playing as guest logs no reply.
		assertEquals(0, replyCount());
		steps("nsNewClient_setInformalLoginListener Game OnInformal",
				"nsNewClient_switchAndBindAcc Game OnAccount", "click \"Play as guest\"");
		// Once the listener is set, the guest reply goes to its target and callback.
		assertTrue(StartApp.logs(UnityPlayer.TAG).get(0).startsWith("Game.OnInformal "));
		assertEquals("InformalLogin", reply().getString("type"));
	}

	@Test
	public void achievementsUnlockOrIncrementWhenSignedIn() throws Exception {
		// A count of -1 unlocks the achievement and a positive count increments it. The count 0
		// leaves the last log at 3.
		steps("nsNewClient_AchievementUnlock first_win -1", "nsNewClient_AchievementUnlock wins 3", "nsNewClient_AchievementUnlock wins 0");
		assertTrue(StartApp.logs(NPGameLog.TAG).contains("achievement first_win unlocked"));
		assertEquals("achievement wins at 3", lastLog(NPGameLog.TAG));
	}

	@Test
	public void customerService() throws Exception {
		steps("nsNewClient_SetLanguage 5", "nsNewClient_StartSupportCenter 101 role-7");
		// Language 5 shows as 4, as in the SetLanguage table above.
		assertEquals("App nnjp, server 101, user role-7, language 4", shadowOf((AlertDialog) dialog()).getMessage().toString());
	}

	@Test
	public void achievementsAndSupportAreRefusedWhileSignedOut() throws Exception {
		// Direct calls after a refresh, so the player is still signed out for both calls.
		a.nsNewClient_RefreshToken();
		int logged = StartApp.logs(NPGameLog.TAG).size();
		a.nsNewClient_AchievementUnlock("first_win", -1);
		a.nsNewClient_StartSupportCenter("101", "role-7");
		// Neither call logs anything under the SDK tag while signed out.
		assertEquals(logged, StartApp.logs(NPGameLog.TAG).size());
		assertEquals(null, dialog());
	}

	@Test
	public void toolListShowsUserAndServer() throws Exception {
		steps("nsNewClient_SetToolListInfo role-7 101", "nsNewClient_ShowToolList");
		// The title shows the user first and the server second, in the order they were set.
		assertEquals("Tools for user role-7 on server 101", shadowOf((AlertDialog) dialog()).getTitle().toString());
	}

	@Test
	public void toolListVipEventsGoToTheirOwnTarget() throws Exception {
		// The VIP callback is registered before the tool list is shown.
		steps("nsNewClient_ToollistVIPCallback Vip OnVip", "nsNewClient_SetToolListInfo role-7 101",
				"nsNewClient_ShowToolList", "click VIP");
		// The VIP reply goes to Vip.OnVip rather than to any Game target.
		assertTrue(StartApp.logs(UnityPlayer.TAG).get(0).startsWith("Vip.OnVip "));
		assertEquals("VIP for user role-7 on server 101", reply().getString("info"));
	}

	@Test
	public void vipDialog() throws Exception {
		steps("nsNewClient_VIPDialog Game OnVip 0", "click Bind");
		// Bind answers code 1.
		assertEquals(1, reply().getInt("code"));
		steps("nsNewClient_VIPDialog Game OnVip 0", "click Close");
		// Close answers code 0.
		assertEquals(0, reply().getInt("code"));
	}

	private String signedInUid() throws Exception {
		// Signs in through one auth and returns the uid from its reply.
		steps("nsNewClient_Auth Game OnAuth eng");
		return reply().getString("uid");
	}
}
