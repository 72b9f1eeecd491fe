/*
 * Connects a Unity game to the AldaTia login, billing, analytics, notification, rating and
 * tool-list SDKs from inside the Unity player activity. onCreate runs Init, which registers one
 * service listener with the NPPlayGameSDK singleton. That listener keeps the uid, token, sign-in
 * flag and token time that the nsNewClient_ entry points read. Entry points that open SDK screens
 * post them to the UI thread, and their outcomes arrive later through listeners or
 * onActivityResult. Each reply is built as a Hashtable, turned into JSON by getCallbackJson and
 * sent with UnitySendMessage, either by unityCallback or by the VIP and informal-login senders,
 * which keep their own target names.
 */
package com.aldatia.sdk.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.MessagingUnityPlayerActivity;
import com.aldatia.auth.util.NPGameLog;
import com.aldatia.authclient_three.NPCallBackKeys;
import com.aldatia.authclient_three.NPPlayGameKeys;
import com.aldatia.authclient_three.NPPlayGameSDK;
import com.aldatia.niceplayevent.AldaTiaEvent;
import com.aldatia.niceplayfivestarrate.NPRateBuilder;
import com.aldatia.niceplaygb.AldaTiaGBillingItem;
import com.aldatia.niceplaygb.AldaTiaGBillingV3;
import com.aldatia.niceplaygcm.AldaTiaGCMRegister;
import com.aldatia.niceplaytoollist.NPToolList;
import com.aldatia.niceplaytoollist.AldaTiaToolKeys;
import com.aldatia.toollist_three.tool.OnToollistVIPListener;
import com.aldatia.vip_three.NPVIPDialog;
import com.unity3d.player.UnityPlayer;

import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge between the Unity game and the AldaTia SDKs. Unity calls the public nsNewClient_
 * methods, and results go back as JSON strings through UnitySendMessage. Most results go to the
 * game object and method named in the most recent call that set the observer, so a later call
 * redirects replies still pending from an earlier one.
 */
public class LaunchActivity extends MessagingUnityPlayerActivity {

	public static final String TAG = "AldaTiaUnitySDK";
	/**
	 * Request code handed to the SDK in Init through setLoginRequestCode; onActivityResult
	 * forwards results that carry it back to the SDK.
	 */
	private static final int GAME_SERVICE_REQUEST_CODE = 54768;
	
	/**
	 * Static handle set in Init. The notification calls and the billing Intent use it as their
	 * Context, so they need onCreate to have run first.
	 */
	public static LaunchActivity instance;
	/**
	 * Reassigned on every clipboard copy rather than fetched once.
	 */
	public static ClipboardManager clipboard = null;
	
	private NPPlayGameSDK npPlayGameSDK;
	private Activity mActivity;
	/**
	 * Filled by the GooglePlaySignInSuccess event. Both stay "" until that event arrives, and they
	 * are sent as "name" and "photo" in sign-in replies.
	 */
	private String mGooglePlayName = "";
	private String mGooglePlayPicUrl = "";
	
	/**
	 * Unity target for most replies. Every entry point that takes a game object and method name
	 * overwrites it, and it is read at send time. A reply to an earlier request therefore goes to
	 * whichever target was set last.
	 */
	private String mObserverUnityGameObjectName;
	private String mObserverUnityFuncName;
	/**
	 * Separate target for tool-list VIP events, so the observer overwrite above does not redirect
	 * them.
	 */
	private String mToollistVIPUnityGameObjectName;
	private String mToollistVIPUnityFuncName;

	/**
	 * Target for informal-login events. While either name is null or empty, those events are not
	 * sent to Unity.
	 */
	private String mInformalLoginUnityGameObjectName;
	private String mInformalLoginUnityFuncName;
	
	/**
	 * Time of the last successful sign-in, or of Init before any sign-in. nsNewClient_Auth
	 * compares it with the current time to decide between a cached reply and a token refresh.
	 */
	private Timestamp mTokenTime;

	/**
	 * Set true only by NPSignInSuccess and cleared by each refresh or by a denied refresh. Buying,
	 * achievements and the support center check it.
	 */
	private boolean mIsSignIn;
	private boolean mIsWaiting;

	/**
	 * Set by nsNewClient_Auth when it starts a refresh. It tells the service listener that the
	 * next NPSignInSuccess or PermissionsDenied must answer the waiting Auth call, and the
	 * listener clears it when it does.
	 */
	private boolean mShouldRefresh;
	
	/**
	 * Replaced by the sign-in, binding, switch, transfer and informal-login events; sent in
	 * replies and attached to every analytics event.
	 */
	private String mNPGameUid = "";
	private String mNPToken = "";
	
	/**
	 * Both are read from string resources in Init and passed to the web login, billing, rating and
	 * support-center calls.
	 */
	private String mAppid = "";
	private String mAppKey = "";
	/**
	 * SDK language code, 0 to 4, set by either language method and passed to the customer-service
	 * screen.
	 */
	private int mLanguage = 0;

	/**
	 * Analytics logger built in Init; every nsNewClient_AldaTiaEventLog call goes through it.
	 */
	private AldaTiaEvent nicePlaylogger;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs before Init because Init reads resources and builds SDK objects with
		// this activity as their Context.
		super.onCreate(savedInstanceState);
		NPGameLog.setDebugMode(true);
		Log.d(TAG, "LaunchActivity onCreate()");

		Init();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are routed by request code, and codes other than these two are left to the
		// superclass.
		super.onActivityResult(requestCode, resultCode, data);
		
		// GBilling_REQUEST is the code nsNewClient_BuyProduct uses to start the billing activity,
		// so its result becomes a Unity reply here.
		if (requestCode == AldaTiaGBillingV3.GBilling_REQUEST) {
			BuyProductResultProc(data);
		}
		else if (requestCode == GAME_SERVICE_REQUEST_CODE) {
			npPlayGameSDK.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化
	 */
	private void Init() {
		// The static handle is set before initNPPlayGameSDK registers the service listener, so
		// both exist before Unity can call any entry point.
		instance = this;
		initNPPlayGameSDK();

		mActivity = this;

		// getIdentifier returns 0 for a missing resource, and getString(0) then throws
		// Resources.NotFoundException, so both strings must exist. mAppid comes from
		// "aldatia_app_name" and mAppKey from "aldatia_app_id".
		int appNameResId = mActivity.getResources().getIdentifier("aldatia_app_name", "string",
				mActivity.getPackageName());
		mAppid = mActivity.getResources().getString(appNameResId);

		int appIdResId = mActivity.getResources().getIdentifier("aldatia_app_id", "string",
				mActivity.getPackageName());
		mAppKey = mActivity.getResources().getString(appIdResId);

		mIsWaiting = false;

		// Starts the token clock at launch. An Auth call in the first three minutes, before any
		// sign-in, is answered from cached state with "Login Error" because mIsSignIn is still
		// false.
		mTokenTime = new Timestamp(System.currentTimeMillis());

		nicePlaylogger = new AldaTiaEvent(mActivity);

		// set activity result code
		npPlayGameSDK.setLoginRequestCode(GAME_SERVICE_REQUEST_CODE);
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,
				permissions,
				grantResults);

		// Each permission result goes to the SDK after the superclass has handled it.
		npPlayGameSDK.onRequestPermissionResult(requestCode,
				permissions,
				grantResults);
	}

	/**
	 * Maps the Unity language number to the SDK code: 1→1, 2→2, 4→3, 5→4. Every other value, 3
	 * included, falls through to 0. The result is stored in mLanguage and applied to the SDK.
	 */
	public void nsNewClient_SetLanguage(int language) {
		int newLanguage = 0;
		if (language == 1)
			newLanguage = 1;  //cht
		else if (language == 2)
			newLanguage = 2;  //chs
		else if (language == 4)
			newLanguage = 3;  //kr
		else if (language == 5)
			newLanguage = 4;  //jp
		
		mLanguage = newLanguage;
		npPlayGameSDK.settingLanguage(newLanguage);
	}

	public void nsNewClient_Auth(String unityGameObjectName, String callbackFuncName, String language) {
		mObserverUnityGameObjectName = unityGameObjectName;
		mObserverUnityFuncName = callbackFuncName;

		// Tags are matched without regard to case: "chs"→2, "cht"→1, "kr"→3, "jp"→4, and "eng" or
		// any unknown tag→0. A null language throws NullPointerException at toLowerCase.
		int newLanguage = 0;
		if (language.toLowerCase().equals("chs")) {
			newLanguage = 2;
		}
		else if (language.toLowerCase().equals("cht")) {
			newLanguage = 1;
		}
		else if (language.toLowerCase().equals("eng")) {
			newLanguage = 0;
		}
		else if (language.toLowerCase().equals("kr")) {
			newLanguage = 3;
		}
		else if (language.toLowerCase().equals("jp")) {
			newLanguage = 4;
		}

		mLanguage = newLanguage;
		npPlayGameSDK.settingLanguage(newLanguage);

		Timestamp now;
		long temp, temp1, temp2;
		boolean preLogin = false;

		now =  new Timestamp(System.currentTimeMillis());
		
		// Age of the last sign-in in whole minutes, by integer division. 179,999 ms gives 179 s
		// and then 2 min, so the cached result is reused. 180,000 ms gives 3 min and starts a
		// refresh.
		temp = now.getTime() - mTokenTime.getTime();
		// ms to minutes
		temp1 = temp / 1000;
		temp2 = temp1 / 60;
		preLogin = (temp2 >= 3);

		if (!preLogin)
		{
			// Inside the three-minute window the reply is sent at once from cached fields, without
			// calling the SDK.
			if (mIsSignIn) {
				Hashtable dataTable = new Hashtable();
				dataTable.put("code", 1);
				dataTable.put("uid", mNPGameUid);
				dataTable.put("token", mNPToken);
				dataTable.put("name", mGooglePlayName);
				dataTable.put("photo", mGooglePlayPicUrl);

				JSONObject retAuth = getCallbackJson(dataTable);
				unityCallback(retAuth);
			}
			else
			{
				Hashtable dataTable = new Hashtable();
				dataTable.put("code", -1);
				dataTable.put("info", "Login Error");

				JSONObject retAuth = getCallbackJson(dataTable);
				unityCallback(retAuth);
			}
		}
		else
		{
			// The flag is set before the refresh so that the listener's NPSignInSuccess or
			// PermissionsDenied case sends the Auth reply; nothing is sent from here.
			mShouldRefresh = true;
			nsNewClient_RefreshToken();
		}
	}

	public void nsNewClient_WebLogin(String unityGameObjectName, String callbackFuncName) {
		mObserverUnityGameObjectName = unityGameObjectName;
		mObserverUnityFuncName = callbackFuncName;

		// The web-login dialog is built on the UI thread. Its listener fires later and replies to
		// whatever observer target is current at that moment.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NPToolList npToolList = new NPToolList();
				npToolList.getWebAccountLogin(mActivity, mAppid, mAppKey, new NPToolList.onToolListListener() {
					@Override
					public void onEvent(int code, final String message, final Bundle data) {
						String Account;
						String Password;

						// Code 1 sends the account and password from the bundle. Codes -1 and -11
						// get fixed messages, and any other code gets "Error"; every reply echoes
						// the SDK code. A bundle missing either key gives null, which
						// Hashtable.put rejects with NullPointerException.
						switch (code) {
							case 1: {
								Account = data.getString(AldaTiaToolKeys.Account.toString());
								Password = data.getString(AldaTiaToolKeys.Password.toString());

								Hashtable dataTable = new Hashtable();
								dataTable.put("code", code);
								dataTable.put("account", Account);
								dataTable.put("password", Password);

								JSONObject retAuth = getCallbackJson(dataTable);
								unityCallback(retAuth);
								break;
							}
							case -1: {
								Hashtable dataTable = new Hashtable();
								dataTable.put("code", code);
								dataTable.put("info", "獲取失敗");

								JSONObject retAuth = getCallbackJson(dataTable);
								unityCallback(retAuth);
								break;
							}
							case -11: {
								Hashtable dataTable = new Hashtable();
								dataTable.put("code", code);
								dataTable.put("info", "尚未綁定GOOGLE，請至設定綁定GOOGLE");

								JSONObject retAuth = getCallbackJson(dataTable);
								unityCallback(retAuth);
								break;
							}
							default: {
								Hashtable dataTable = new Hashtable();
								dataTable.put("code", code);
								dataTable.put("info", "Error");

								JSONObject retAuth = getCallbackJson(dataTable);
								unityCallback(retAuth);
								break;
							}
						}
					}
				});
			}
		});
	}

	public void nsNewClient_switchAndBindAcc(String unityGameObjectName, String callbackFuncName) {
		mObserverUnityGameObjectName = unityGameObjectName;
		mObserverUnityFuncName = callbackFuncName;
		// This method only shows the dialog. Its outcomes reach Unity through the service listener
		// set in initNPPlayGameSDK, at the target stored here.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 換綁帳號
				npPlayGameSDK.showSwitchAndBindDialog();
			}
		});
	}
	public void nsNewClient_TransferAccount(String unityGameObjectName, String callbackFuncName, final String playerID, final String level) {
		mObserverUnityGameObjectName = unityGameObjectName;
		mObserverUnityFuncName = callbackFuncName;
		// playerID and level go to the dialog unchanged. Replies from the service listener go to
		// the target stored just above.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				npPlayGameSDK.showTransferCustomDialog(playerID, level);
			}
		});
	}

	 public  void nsNewClient_RestartSelfApp()
	{
		Log.d(TAG, "start run RestartSelfApp");

		// Intent that relaunches this activity; the alarm below fires it after the process has
		// exited.
		Intent intent = new Intent(mActivity, LaunchActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With request code 0 and no flags, a later call with an equal Intent reuses the same
		// PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(App.getIntance().getBaseContext(), 0, intent, 0);
		AlarmManager mgr = (AlarmManager) App.getIntance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
		// RTC alarm one second from now. RTC does not wake a sleeping device, so the relaunch
		// waits until it wakes. The alarm must be set before System.exit(0) ends the process,
		// because it is what starts the activity again.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
		mActivity.finish();
		System.exit(0);
	}

	public  void nsNewClient_AldaTiaEventLog( String EventName, String[] Data )
	{
		// Nothing is logged when Data is empty, even for events that take no values, such as
		// GAME_QUIT. Each branch reads fixed positions, so passing fewer entries than a branch
		// reads throws ArrayIndexOutOfBoundsException.
		if( Data.length > 0 )
		{
			Bundle parameters = new Bundle();
			// Every parameterised event carries the current uid, which is "" before any sign-in.
			parameters.putString("UID" , mNPGameUid );
        	   
			// Names that match no branch are dropped without any log or reply.
			if( EventName.equals("GAME_START") )
			{
				String serverID = Data[0];
				parameters.putString("ServerID", serverID );
				nicePlaylogger.logEvent( "EventGameStart", parameters);
				
			}
			else if( EventName.equals("ROLE_CREATE") )
			{
				// Needs two entries: role type, then server id.
				String role_typ = Data[0];
				String serverID = Data[1];
				parameters.putString("Type", role_typ);
				parameters.putString("ServerID", serverID);
				nicePlaylogger.logEvent( "EventRoleCreate", parameters );
			}
			else if( EventName.equals("MISSION") )
			{
				// Needs three entries: type, status and mission id.
				String mission_typ = Data[0];
				String mission_status = Data[1];
				String mission_id = Data[2];
				parameters.putString("Type", mission_typ);
				parameters.putString("Status", mission_status);
				parameters.putString("MID" ,mission_id);
				nicePlaylogger.logEvent( "EventMission", parameters );
			}
			else if( EventName.equals("GET_LEVEL") )
			{
				String lv_typ = Data[0];
				String lv_amount = Data[1];
				parameters.putString("Type", lv_typ);
				parameters.putString("Amount", lv_amount);
				nicePlaylogger.logEvent( "EventGetLevel", parameters );
			}
			else if( EventName.equals("STORE_COIN") )
			{
				String coin_typ = Data[0];
				String coin_amount = Data[1];
				parameters.putString("Type", coin_typ);
				parameters.putString("Amount", coin_amount);
				// Type "3" is logged with the value 0.0 and currency TWD. Other types need at
				// least four entries: Data[2] is the currency and Data[3] is parsed as the sale
				// value. For example, {"1","100","USD","4.99"} logs 4.99. With fewer entries
				// nothing is logged, and a non-numeric Data[3] throws NumberFormatException.
				if(coin_typ.compareTo("3") == 0)
				{
					parameters.putString("Currency", "TWD");
					nicePlaylogger.logEvent( "EventGetStoreCoin", 0.0 ,parameters );
				}
				else if(Data.length > 3)
				{
					String coin_currency = Data[2];
					double coin_sale =Double.parseDouble(Data[3]);
					parameters.putString("Currency", coin_currency);
					nicePlaylogger.logEvent( "EventGetStoreCoin", coin_sale ,parameters );
				}
			}
			else if( EventName.equals("GAME_COIN") )
			{
				String gamecoin_typ = Data[0];
				String gamecoin_amount = Data[1];
				parameters.putString("Type", gamecoin_typ);
				parameters.putString("Amount", gamecoin_amount);
				nicePlaylogger.logEvent( "EventGetGameCoin", parameters );
			}
			else if( EventName.equals("PURCHASE_ITEM") )
			{
				String buyitem_typ = Data[0];
				String buyitem_amount = Data[1];
				String buyitem_id = Data[2];
				parameters.putString("Type", buyitem_typ);
				parameters.putString("Amount", buyitem_amount);
				parameters.putString("ItemID", buyitem_id);
				nicePlaylogger.logEvent( "EventItemPurchase", parameters );
			}
			else if( EventName.equals("USE_ITEM") )
			{
				//int itemID
				//int itemNum
				
				String useitem_id = Data[0];
				String useitem_amount = Data[1];
				parameters.putString("ItemID", useitem_id );
				parameters.putString("Amount", useitem_amount );
				
				nicePlaylogger.logEvent( "EventItemUse", parameters );
			}
			else if( EventName.equals("GAME_QUIT") )
			{
				nicePlaylogger.logEvent( "EventGameQuit");
			}
			else if( EventName.equals("GAME_RESUME") )
			{
				nicePlaylogger.logEvent( "EventGameResume");
			}
			else if( EventName.equals("REGISTRATION") )
			{
				String user_uid = Data[0];
				parameters.putString("Registrationway", user_uid );
				nicePlaylogger.logEvent( "EventRegistration", parameters );
			}
			else if( EventName.equals("DAILY_CHECK") )
			{
				String amount = Data[0];
				parameters.putString("Amount", amount );
				nicePlaylogger.logEvent( "EventDailyCheck", parameters );
			}
			else if( EventName.equals("FIRST_PAY") )
			{
				// Order differs from STORE_COIN: amount, currency, then a numeric sale value in
				// Data[2].
				String coin_amount = Data[0];
				String coin_currency = Data[1];
				double coin_sale =Double.parseDouble(Data[2]);
				parameters.putString("Currency", coin_currency);
				parameters.putString("Amount", coin_amount);
				nicePlaylogger.logEvent( "EventFirstPay", coin_sale ,parameters );
			}
			else if( EventName.equals("PURCHASE_START") )
			{
				String itemID = Data[0];
				parameters.putString("ItemID", itemID );
				nicePlaylogger.logEvent( "EventPurchaseStart", parameters );
			}
			else if( EventName.equals("PURCHASE_CANCEL") )
			{
				nicePlaylogger.logEvent( "EventPurchaseCancel");
			}
			else if( EventName.equals("PURCHASE_OK") )
			{
				String itemID = Data[0];
				parameters.putString("ItemID", itemID );
				nicePlaylogger.logEvent( "EventPurchaseOK", parameters );
			}
			else if( EventName.equals("STORE_OPEN") )
			{
				nicePlaylogger.logEvent( "EventStoreOpen");
			}
			else if( EventName.equals("CHAT") )
			{
				nicePlaylogger.logEvent( "EventChat");
			}
			else if( EventName.equals("GAMEMAIL") )
			{
				String serverID = Data[0];
				parameters.putString("ServerID", serverID );
				nicePlaylogger.logEvent( "EventGameMail", parameters );
			}
			else if( EventName.equals("GAMEMAIL_RECEIVE") )
			{
				String serverID = Data[0];
				parameters.putString("ServerID", serverID );
				nicePlaylogger.logEvent( "EventGameMailReceive", parameters );
			}
			else if( EventName.equals("SKILL_UP") )
			{
				// Needs three entries: server, skill and skill level.
				String serverID = Data[0];
				String skillID = Data[1];
				String skillLevel = Data[2];
				parameters.putString("ServerID", serverID );
				parameters.putString("SkillID", skillID );
				parameters.putString("SkillLevel", skillLevel );
				nicePlaylogger.logEvent( "EventSkillUp", parameters );
			}
			else if( EventName.equals("TEAM_CREATE") )
			{
				nicePlaylogger.logEvent( "EvenTeamCreate");
			}
			else if( EventName.equals("TEAM_JOIN") )
			{
				nicePlaylogger.logEvent( "EventTeamJoin");
			}
			else if( EventName.equals("TEAM_QUIT") )
			{
				nicePlaylogger.logEvent( "EventTeamQuit");
			}
			else if( EventName.equals("OPEN_BACKPACK") )
			{
				nicePlaylogger.logEvent( "EventBackPackOpen");
			}
			else if( EventName.equals("ENTER_ACTIVITY") )
			{	
				String activityID = Data[0];
				parameters.putString("activityid", activityID );
				nicePlaylogger.logEvent( "EventActivityEnter", parameters );
			}
			else if( EventName.equals("CHAT_OPEN") )
			{
				nicePlaylogger.logEvent( "EventChatOpen");
			}
			else if( EventName.equals("CHAT_OPEN_GUILD") )
			{
				nicePlaylogger.logEvent( "EventChatOpenGuild");
			}
			else if( EventName.equals("COMBAT_POWER") )
			{	
				String powerAmount = Data[0];
				parameters.putString("Amount", powerAmount );
				nicePlaylogger.logEvent( "EventCombatPower", parameters );
			}
			else if( EventName.equals("GAME_USER_INFO") )
			{	
				// Needs six entries, in order: role, level, combat power, VIP level, cash points,
				// game points.
				String roleID = Data[0];
				String userLevel = Data[1];
				String userCP = Data[2];
				String userVIPLevel = Data[3];
				String userCashPoint = Data[4];
				String userGamePoint = Data[5];
				parameters.putString("RoleID", roleID );
				parameters.putString("Level", userLevel );
				parameters.putString("CP", userCP );
				parameters.putString("VIPLevel", userVIPLevel );    
				parameters.putString("CashPoint", userCashPoint );
				parameters.putString("GamePoint", userGamePoint );
				nicePlaylogger.logEvent( "EventGameUserInfo", parameters );
			}
			else if( EventName.equals("STORE_CLOSE") )
			{
				nicePlaylogger.logEvent( "EventStoreClose");
			}
			else if( EventName.equals("GIFT_CODE") )
			{
				String giftItemID = Data[0];
				parameters.putString("ItemID", giftItemID );
				nicePlaylogger.logEvent( "EventGiftCode", parameters );
			}
			else if( EventName.equals("PATH_START") )
			{	
				nicePlaylogger.logEvent( "EventPathStart");
			}
			else if( EventName.equals("PATH_END") )
			{	
				nicePlaylogger.logEvent( "EventPathEnd");
			}
			else if( EventName.equals("STAGE_START") )
			{	
				String stageID = Data[0];
				parameters.putString("StageID", stageID );
				nicePlaylogger.logEvent( "EventStageStart", parameters );
			}
			else if( EventName.equals("STAGE_END") )
			{	
				String stageID = Data[0];
				parameters.putString("StageID", stageID );
				nicePlaylogger.logEvent( "EventStageEnd", parameters );
			}
			else if( EventName.equals("ITEM_GET") )
			{	
				String userItemID = Data[0];
				parameters.putString("ItemID", userItemID );
				nicePlaylogger.logEvent( "EventItemGet", parameters );
			}
			else if( EventName.equals("STAGE_QUICK_PASS") )
			{	
				String stageID = Data[0];
				// Needs two entries: stage id, then the pass count.
				String passNum = Data[1];
				parameters.putString("StageID", stageID );
				parameters.putString("PassNum", passNum );
				nicePlaylogger.logEvent( "EventStageQuickPass", parameters );
			}
		}
	}
	
	public  void nsNewClient_AchievementUnlock(String achievementId, int achievementPercent)
	{
		// When signed out, only a log line is written. Unity gets no reply on either path.
		if ( mIsSignIn )
		{
			// A percent of -1 or below unlocks outright. Zero or more is passed as the increment,
			// so 25 increments by 25 and 0 increments by 0.
			if (achievementPercent <= -1)
				npPlayGameSDK.unlockAccomplishments(achievementId);
			else
				npPlayGameSDK.incrementAccomplishments(achievementId, achievementPercent);
		} 
		else
			Log.d(TAG, "unlock Achievement fail. not sign in");
	}
	
	public void nsNewClient_AddLocalNotification(String title, String msg, int delay_sec)
	{
		Log.d(TAG, String.format("AddLocalNotification, title=%s, msg=%s, delay=%s", title, msg, delay_sec));
		// Positive delays schedule the notification; zero or negative delays post it at once
		// through the else branch.
		if (delay_sec > 0)
		{
			// Multiplying by 1000L makes the product a long. An int product would overflow beyond
			// about 2,147,483 seconds; for example, 3,000,000 s gives 3,000,000,000 ms only as a
			// long.
			long delayMilliSecTime = delay_sec * 1000L;
			Log.d(TAG, String.format("AddLocalNotification, delayMilliSec=%s", delayMilliSecTime));
			AldaTiaGCMRegister.AddScheduledService(instance, delayMilliSecTime, title, msg);
		}
		else
			AldaTiaGCMRegister.AddNotification(instance, msg, title);
	}
	
	public void nsNewClient_ClearNotificationInfo()
	{
		AldaTiaGCMRegister.ClearNotificationInfo(instance);
	}
	
	/**
	 * 顧客中心
	 * @param userid
	 */
	public void nsNewClient_StartSupportCenter(final String serverid, final String userid) {
		Log.d(TAG, String.format("StartSupportCenter, serverid=%s, roleid=%s", serverid, userid));
		
	    // When signed out, the screen is not opened and Unity gets no reply, only a log line.
	    if ( mIsSignIn )
        {
    		Log.d(TAG, String.format("StartSupportCenter, userid=%s", userid));
	    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	    		@Override
	    		public void run() {	
	    			// mLanguage is the code stored by the most recent language call.
	    			npPlayGameSDK.showCustomerService( mAppid, serverid, userid, mLanguage );
	    		}
	    	});
        }
	    else
	    	Log.d(TAG, "StartSupportCenter, not sign in.");
	}
	
	private void BuyProductResultProc(Intent data)
	{
		// Data is null when the billing activity ends without a result Intent. Unity then gets
		// code -99 and nothing else is read.
		if (data == null) {
			Hashtable dataTable = new Hashtable();
			dataTable.put("code", -99);
			dataTable.put("info", "BuyProductResultProc Intent is null");

			JSONObject retSwitch = getCallbackJson(dataTable);
			unityCallback(retSwitch);
			return;
		}

		int code = data.getExtras().getInt(AldaTiaGBillingV3.code);
		String message = data.getExtras().getString(AldaTiaGBillingV3.message);
		
		// A success reply carries the trade id, with the Order extra sent as "orderid". Code -11
		// gets a fixed message. Any other code forwards the SDK's message, which must be non-null
		// for Hashtable.put.
		if (code == 1)
		{
			String tradeid = data.getExtras().getString(AldaTiaGBillingV3.Tradeid);
			String tradeInfo = data.getExtras().getString(AldaTiaGBillingV3.Order);

			Hashtable dataTable = new Hashtable();
			dataTable.put("code", code);
			dataTable.put("tradeid", tradeid);
			dataTable.put("orderid", tradeInfo);

			JSONObject retSwitch = getCallbackJson(dataTable);
			unityCallback(retSwitch);
		} 
		else if (code == -11)
		{
			Hashtable dataTable = new Hashtable();
			dataTable.put("code", code);
			dataTable.put("info", "尚未綁定Google，請至設定綁定Google");


			JSONObject retSwitch = getCallbackJson(dataTable);
			unityCallback(retSwitch);
		} 
		else
		{
			Hashtable dataTable = new Hashtable();
			dataTable.put("code", code);
			dataTable.put("info", message);

			JSONObject retSwitch = getCallbackJson(dataTable);
			unityCallback(retSwitch);
		}
	}
	
	public  void nsNewClient_BuyProduct(String unityGameObjectName, String callbackFuncName, String productId, String orderInfo, String serverId, String roleId, String googleKey)
	{
		mObserverUnityGameObjectName = unityGameObjectName;
		mObserverUnityFuncName = callbackFuncName;
		
		// When signed out, Unity gets code 0 at once and no billing activity starts.
		if ( mIsSignIn )
		{

			final String SKU_GAS = productId;
			String base64EncodedPublicKey =googleKey;
			String UserId = mNPGameUid;

			// The billing activity's result returns to onActivityResult under GBilling_REQUEST. It
			// then goes through BuyProductResultProc to the observer target stored above.
			final Intent i = new Intent(
					instance,
					AldaTiaGBillingV3.class);

			Bundle b = new Bundle();
			b.putString(AldaTiaGBillingV3.base64EncodedPublicKey, base64EncodedPublicKey);
			b.putString(AldaTiaGBillingV3.ItemID, SKU_GAS);
			b.putString(AldaTiaGBillingV3.User_ID_9s, UserId);
			// Billing always runs with debug mode on.
			b.putBoolean(AldaTiaGBillingV3.DebugMode,true);
			b.putString(AldaTiaGBillingV3.APPID, mAppid );
			b.putString(AldaTiaGBillingV3.Server ,serverId );
			b.putString(AldaTiaGBillingV3.Role,roleId );
			b.putString(AldaTiaGBillingV3.Order,orderInfo );
			
			i.putExtras(b);
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					mActivity.startActivityForResult(i, AldaTiaGBillingV3.GBilling_REQUEST);
				}
			});
		}
		else
		{
			Hashtable dataTable = new Hashtable();
			dataTable.put("code", 0);
			dataTable.put("info", "尚未登入");

			JSONObject retSwitch = getCallbackJson(dataTable);
			unityCallback(retSwitch);
		}
	}
	
	public  void nsNewClient_GetProductInfo(String unityGameObjectName, String callbackFuncName, String[] skuList, String base64EncodedPublicKey)
	{
		mObserverUnityGameObjectName = unityGameObjectName;
		mObserverUnityFuncName = callbackFuncName;

		AldaTiaGBillingItem npGBillingItem = new AldaTiaGBillingItem();
		npGBillingItem.getGBillingData(this, skuList, base64EncodedPublicKey, new AldaTiaGBillingItem.OnGBillingItemListener() {
			@Override
			public void onQueryFinished(int code, String result, String extra) {

				// Only the query code and result string reach Unity; the extra argument is not
				// sent.
				Hashtable dataTable = new Hashtable();
				dataTable.put("code", code);
				dataTable.put("info", result);

				JSONObject retSwitch = getCallbackJson(dataTable);
				unityCallback(retSwitch);
			}
		});
	}
	
	public void nsNewClient_RegisterGCM() {
		AldaTiaGCMRegister.register(this);
	}
	public void nsNewClient_UnregisterGCM() {
		AldaTiaGCMRegister.unregister(this);
	}

	public void nsNewClient_RefreshToken() {
		// Clearing the flag first makes the sign-in-gated calls refuse until NPSignInSuccess sets
		// it again. Unless an Auth refresh is pending, mShouldRefresh is false, so a refresh
		// started straight from Unity sends no reply on success.
		mIsSignIn = false;
		npPlayGameSDK.refreshToken();
	}
	
	 /**
     *  取得 ResourcesID 裡的 ID 
     * @param Name
     * @return
     */
	private int resourcesID ( String Name , String resources_type)
    {
		// getIdentifier returns 0 when no resource has that name and type.
		return getResources().getIdentifier(Name, resources_type, getPackageName());
    }
	
	  /**
     * 取得圖片 ID
     */
    public int getIDFromDrawable( String Name)
    {
    	// An empty name returns -1 without any lookup. An unknown name returns 0 from
    	// getIdentifier, so callers see -1 for "not given" and 0 for "not found". A null name
    	// throws NullPointerException at isEmpty.
    	int ID = -1;
		if (Name.isEmpty())
			return ID;

		ID = resourcesID(Name,"drawable");
    
    	return ID;
    }

	public  void nsNewClient_CopyTextToClipboard( String copyText )
	{
		clipboard =  (ClipboardManager)mActivity.getSystemService(CLIPBOARD_SERVICE);
		// The clip label is "data"; the copy replaces the current primary clip.
		ClipData textCd= ClipData.newPlainText("data",copyText);
		clipboard.setPrimaryClip(textCd);
	}
	public void nsNewClient_NewStarRating(String unityObjName , String unityFuncName , final int orientation ,final String serverID,final String userID) {
		mObserverUnityGameObjectName = unityObjName;
		mObserverUnityFuncName = unityFuncName;


		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new NPRateBuilder(mActivity, orientation, mAppid, serverID, userID)
						.setFiveStarDialogListener(new NPRateBuilder.OnFiveStarDialogListener() {
							@Override
							public void onEvent(int FiveStarCode, int SelectCode, String SelectMessage) {

								// Each dialog event sends its code, the selection and its message
								// to the observer target current when the user acts.
								Hashtable dataTable = new Hashtable();
								dataTable.put("code", FiveStarCode);
								dataTable.put("selection", SelectCode);
								dataTable.put("message", SelectMessage);

								JSONObject retSwitch = getCallbackJson(dataTable);
								unityCallback(retSwitch);
							}
						}).create().show();
			}
		});
	}
	public void nsNewClient_SetToolListInfo(String userID , String serverID) {
		npPlayGameSDK.setToolListInfo(userID,serverID);
	}
	public void nsNewClient_StarRating(String unityObjName, String unityFuncName, final int orientation, final String serverID, final String userID, Map<String,String> dataTable) {
		mObserverUnityGameObjectName = unityObjName;
		mObserverUnityFuncName = unityFuncName;

		String temp = "";

		// Every key is optional. A missing image key becomes "" and so -1 from getIDFromDrawable,
		// and a missing button text becomes "".
		temp = dataTable.containsKey("ratingImageID") ? dataTable.get("ratingImageID").toString() : "";
		final int ratingImageID = getIDFromDrawable(temp);

		temp = dataTable.containsKey("serviceImageID") ? dataTable.get("serviceImageID").toString() : "";
		final int serviceImageID = getIDFromDrawable(temp);

		temp = dataTable.containsKey("cancelImageID") ? dataTable.get("cancelImageID").toString() : "";
		final int cancelImageID = getIDFromDrawable(temp);

		temp = dataTable.containsKey("bannerImageID") ? dataTable.get("bannerImageID").toString() : "";
		final int bannerImageID = getIDFromDrawable(temp);

		temp = dataTable.containsKey("dialogImageID") ? dataTable.get("dialogImageID").toString() : "";
		final int dialogImageID = getIDFromDrawable(temp);

		final String cancelText= dataTable.containsKey("cancelButtonTxt") ? dataTable.get("cancelButtonTxt").toString() : "";
		final String serviceText = dataTable.containsKey("serviceButtonTxt") ? dataTable.get("serviceButtonTxt").toString() : "";
		final String ratingText = dataTable.containsKey("ratingButtonTxt") ? dataTable.get("ratingButtonTxt").toString() : "";

		// button text color string from the data table
		temp = dataTable.containsKey("color") ? dataTable.get("color").toString() : " ";
		int tempColor = Color.WHITE;
		// The default " " has length 1, which keeps the default, white. Any longer value, for
		// example "#FF0000", goes to Color.parseColor, which throws IllegalArgumentException if it
		// cannot parse it.
		if (temp.length() > 1) {
			//convert color
			tempColor = Color.parseColor(temp);
		}

		final int finalColor = tempColor;

		// A missing "size" gives -1. A non-numeric value throws NumberFormatException here, before
		// any dialog is shown.
		final int size = dataTable.containsKey("size") ? Integer.parseInt(dataTable.get("size")) : -1;


		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				new NPToolList.RateBuilder(mActivity, orientation, mAppid, serverID, userID)
						.setRatingButtonImage(ratingImageID)
						.setServiceButtonImage(serviceImageID)
						.setCancelButtonImage(cancelImageID)
						.setBannerImage(bannerImageID)
						.setDialogBackgroundImage(dialogImageID)
						.setCancelButtonTxt(cancelText)
						.setRatingButtonTxt(ratingText)
						.setServiceButtonTxt(serviceText)
						.setButtonTextColor(finalColor)
						.setButtonTextSize(size)
						.setCustomDialogListener(new NPToolList.onCustomDialogListener() {
							@Override
							public void onDialogClick(NPToolList.CustomDialogCode status) {

								// Rating → code 1 info 1, Service → code 1 info 2, Cancel → code 0
								// info 0, anything else → code 0 info -1.
								switch (status) {
									case Rating:
										Hashtable dataTable = new Hashtable();
										dataTable.put("code", 1);
										dataTable.put("info", 1);

										JSONObject retSwitch = getCallbackJson(dataTable);
										unityCallback(retSwitch);
										break;
									case Service:

										Hashtable dataTable1 = new Hashtable();
										dataTable1.put("code", 1);
										dataTable1.put("info", 2);

										JSONObject retSwitch1 = getCallbackJson(dataTable1);
										unityCallback(retSwitch1);
										break;
									case Cancel:

										Hashtable dataTable2 = new Hashtable();
										dataTable2.put("code", 0);
										dataTable2.put("info", 0);

										JSONObject retSwitch2 = getCallbackJson(dataTable2);
										unityCallback(retSwitch2);
										break;
									default:

										Hashtable dataTable3 = new Hashtable();
										dataTable3.put("code", 0);
										dataTable3.put("info", -1);

										JSONObject retSwitch3 = getCallbackJson(dataTable3);
										unityCallback(retSwitch3);
										break;
								}
							}
						}).create().show();
			}
		});
	}
	public void nsNewClient_ShowToolList() {
		NPPlayGameSDK.getInstance().showToolList();
	}

	public void nsNewClient_ToollistVIPCallback(String unityObjName, String unityFuncName) {

		mToollistVIPUnityGameObjectName = unityObjName;
		mToollistVIPUnityFuncName = unityFuncName;

		// Replaces any earlier VIP listener with one that sends each event to the VIP target
		// fields, reading them when the event fires.
		npPlayGameSDK.setToollistVIPListener(new OnToollistVIPListener() {
			@Override
			public void onEvent(int code, final String message) {

				Hashtable dataTable = new Hashtable();
				dataTable.put("code", code);
				dataTable.put("info", message);

				JSONObject retSwitch = getCallbackJson(dataTable);
				// If getCallbackJson returned null, toString throws and the -99 fallback is sent
				// instead; unityCallback uses the same pattern.
				try {
					UnityPlayer.UnitySendMessage(
							mToollistVIPUnityGameObjectName,
							mToollistVIPUnityFuncName,
							retSwitch.toString());
				}
				catch (Exception e) {
					UnityPlayer.UnitySendMessage(
							mToollistVIPUnityGameObjectName,
							mToollistVIPUnityFuncName,
							"{code:-99, info:\"\"}");
				}
			}
		});
	}

	public void nsNewClient_VIPDialog(String unityObjName, String unityFuncName, final int orientation) {
		mObserverUnityGameObjectName = unityObjName;
		mObserverUnityFuncName = unityFuncName;

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The binding listener replies to the observer target current when the event
				// fires.
				npPlayGameSDK.showVIPDialog(mActivity, orientation, new NPVIPDialog.OnVIPBindingListener() {
								@Override
								public void onEvent(int code, String message) {
									Hashtable dataTable = new Hashtable();
									dataTable.put("code", code);
									dataTable.put("info", message);

									JSONObject retSwitch = getCallbackJson(dataTable);
									unityCallback(retSwitch);
								}
				});
			}
		});
	}

	public void nsNewClient_AFUninstall(String fcmToken)
	{
		// Hands the FCM token to AppsFlyer for uninstall tracking, using the application context.
		AppsFlyerLib.getInstance().updateServerUninstallToken(mActivity.getApplicationContext(), fcmToken);
	}
	public void nsNewClient_setInformalLoginListener(
			String unityGameObjectName,
			String callbackFuncName) {
		// This call only stores the target. Nothing is sent until the next InformalLoginSuccess
		// event, and earlier events are not replayed.
		mInformalLoginUnityGameObjectName = unityGameObjectName;
		mInformalLoginUnityFuncName = callbackFuncName;
	}

	/**
	 * Copies each key and value into a new JSONObject. The key order follows Hashtable
	 * enumeration, which is unspecified. On any exception it returns null rather than partial
	 * JSON, and the senders turn null into the -99 fallback.
	 */
	private JSONObject getCallbackJson(Hashtable dataTable) {
		JSONObject object = null;

		try {
			object = new JSONObject();

			Enumeration e =  dataTable.keys();

			while (e.hasMoreElements()) {
				String key = e.nextElement().toString();
				Object value = dataTable.get(key);

				object.put(key, value);
			}
		}
		catch (Exception e) {
			object = null;
		}

		return object;
	}

	private void unityCallback(JSONObject retInfo) {
		try {
			// The target names are read now rather than when the request was made, so the newest
			// observer receives the reply.
			UnityPlayer.UnitySendMessage(
				mObserverUnityGameObjectName,
				mObserverUnityFuncName,
				retInfo.toString());
		}
		catch (Exception e) {
			// Reached when retInfo is null or sending fails; the fallback goes to the same target.
			UnityPlayer.UnitySendMessage(
					mObserverUnityGameObjectName,
					mObserverUnityFuncName,
					"{code:-99, info:\"\"}");
		}
	}

	private void initNPPlayGameSDK() {
		// Sign-in starts out false; only the NPSignInSuccess case below sets it true.
		mIsSignIn = false;

		npPlayGameSDK = NPPlayGameSDK.getInstance();

		// One listener handles every SDK service event for the life of the activity. Login,
		// switch, transfer and refresh results reach Unity only through it.
		npPlayGameSDK.setPlayGameServiceListener(new NPPlayGameSDK.onNPServiceListener() {
			@Override
			public void event(String Name, int code, String message, Bundle data) {

				Log.d(TAG, "callback event code:" + String.valueOf(code));
				Log.d(TAG, "callback event message:" + message);

				boolean isBinding;

				switch (NPCallBackKeys.valueOf(code)) {
					case NPSignInSuccess:
						mNPGameUid = data.getString(NPPlayGameKeys.NPGameUid.toString());
						mNPToken = data.getString(NPPlayGameKeys.TOKEN.toString());
						mIsSignIn = true;
						// Restarts the three-minute window that nsNewClient_Auth checks.
						mTokenTime = new Timestamp(System.currentTimeMillis());

						isBinding = data.getBoolean(NPPlayGameKeys.IsGooglePlayBinding.toString());

						// mIsSignIn was set just above, so only mShouldRefresh decides here. Only
						// a refresh started by nsNewClient_Auth gets a reply, and that reply also
						// carries the binding flag, which the cached Auth reply omits.
						if (mIsSignIn && mShouldRefresh) {
							mShouldRefresh = false;
							final Hashtable dataTable = new Hashtable();
							dataTable.put("code", 1);
							dataTable.put("uid", mNPGameUid);
							dataTable.put("token", mNPToken);
							dataTable.put("name", mGooglePlayName);
							dataTable.put("photo", mGooglePlayPicUrl);
							dataTable.put("binding", isBinding);

							JSONObject retAuth = getCallbackJson(dataTable);
							unityCallback(retAuth);
						}

						break;
					case GooglePlaySignInSuccess:
						// Only caches the display name and picture URL for later sign-in replies;
						// Unity is not told.
						mGooglePlayPicUrl = data.getString(NPPlayGameKeys.ICONIMAGEURL.toString());
						mGooglePlayName = data.getString(NPPlayGameKeys.DISPLAYNAME.toString());

						break;
					case PermissionsDenied:

						// Denied permissions fail a pending Auth refresh with the same "Login
						// Error" reply as a cached failure. Without a pending refresh, the event
						// is ignored.
						if (mShouldRefresh) {
							mShouldRefresh = false;
							mIsSignIn = false;
							final Hashtable dataTable = new Hashtable();
							dataTable.put("code", -1);
							dataTable.put("info", "Login Error");

							JSONObject retAuth = getCallbackJson(dataTable);
							unityCallback(retAuth);
						}
						break;
					case BindindSuccess:
						// Binding, switch and transfer events replace the uid and token but leave
						// mIsSignIn and mTokenTime unchanged. The replies are told apart by "type"
						// (Binding or Switch), or by "info" for a transfer.
						mNPGameUid = data.getString(NPPlayGameKeys.NPGameUid.toString());
						mNPToken = data.getString(NPPlayGameKeys.TOKEN.toString());

						isBinding = data.getBoolean(NPPlayGameKeys.IsGooglePlayBinding.toString());

						Hashtable dataTable5 = new Hashtable();
						dataTable5.put("code", 1);
						dataTable5.put("type", "Binding");
						dataTable5.put("uid", mNPGameUid);
						dataTable5.put("token", mNPToken);
						dataTable5.put("binding", isBinding);

						JSONObject retSwitch5 = getCallbackJson(dataTable5);
						unityCallback(retSwitch5);
						break;
					case SwitchAccountSuccess:
						mNPGameUid = data.getString(NPPlayGameKeys.NPGameUid.toString());
						mNPToken = data.getString(NPPlayGameKeys.TOKEN.toString());

						isBinding = data.getBoolean(NPPlayGameKeys.IsGooglePlayBinding.toString());

						Hashtable dataTable1 = new Hashtable();
						dataTable1.put("code", 1);
						dataTable1.put("type", "Switch");
						dataTable1.put("uid", mNPGameUid);
						dataTable1.put("token", mNPToken);
						dataTable1.put("binding", isBinding);

						JSONObject retSwitch1 = getCallbackJson(dataTable1);
						unityCallback(retSwitch1);
						break;
					case AccountTransferSuccess:
						mNPGameUid = data.getString(NPPlayGameKeys.NPGameUid.toString());
						mNPToken = data.getString(NPPlayGameKeys.TOKEN.toString());

						isBinding = data.getBoolean(NPPlayGameKeys.IsGooglePlayBinding.toString());

						Hashtable dataTable = new Hashtable();
						dataTable.put("code", 1);
						dataTable.put("info", "Transfer Success");
						dataTable.put("uid", mNPGameUid);
						dataTable.put("token", mNPToken);
						dataTable.put("binding", isBinding);

						JSONObject retSwitch = getCallbackJson(dataTable);
						unityCallback(retSwitch);
						break;
					case AccountTransferDialogClose:

						// The two dialog-close events answer with code 0, and a switch error with
						// -1.
						Hashtable dataTable4 = new Hashtable();
						dataTable4.put("code", 0);
						dataTable4.put("info", "Transfer Failed");

						JSONObject retSwitch4 = getCallbackJson(dataTable4);
						unityCallback(retSwitch4);
						break;

					case SwitchBindDialogClose:

						Hashtable dataTable3 = new Hashtable();
						dataTable3.put("code", 0);
						dataTable3.put("info", "Switch Failed");

						JSONObject retSwitch3 = getCallbackJson(dataTable3);
						unityCallback(retSwitch3);
						break;

					case SwitchAccountError:

						Hashtable dataTable2 = new Hashtable();
						dataTable2.put("code", -1);
						dataTable2.put("info", "Switch error");

						JSONObject retSwitch2 = getCallbackJson(dataTable2);
						unityCallback(retSwitch2);
						break;
					case InformalLoginSuccess:
						// The uid and token change even when no informal-login target is set and
						// nothing is sent.
						mNPGameUid = data.getString(NPPlayGameKeys.NPGameUid.toString());
						mNPToken = data.getString(NPPlayGameKeys.TOKEN.toString());

						isBinding = data.getBoolean(NPPlayGameKeys.IsGooglePlayBinding.toString());

						Hashtable dataTable6 = new Hashtable();
						dataTable6.put("code", 1);
						dataTable6.put("type", "InformalLogin");
						dataTable6.put("uid", mNPGameUid);
						dataTable6.put("token", mNPToken);
						dataTable6.put("binding", isBinding);

						JSONObject retSwitch6 = getCallbackJson(dataTable6);

						// only notify Unity when an informal login listener has been registered
						if ( mInformalLoginUnityGameObjectName != null &&
							 mInformalLoginUnityFuncName != null &&
							 !mInformalLoginUnityGameObjectName.isEmpty() &&
							 !mInformalLoginUnityFuncName.isEmpty() ) {
							try {
								UnityPlayer.UnitySendMessage(
										mInformalLoginUnityGameObjectName,
										mInformalLoginUnityFuncName,
										retSwitch6.toString());
							} catch (Exception e) {
								UnityPlayer.UnitySendMessage(
										mInformalLoginUnityGameObjectName,
										mInformalLoginUnityFuncName,
										"{code:-99, info:\"\"}");
							}
						}

						break;
					// Any other event code is only logged by the two lines at the top.
					default:
						break;
				}
			}
		});
	}
}
