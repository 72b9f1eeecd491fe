// Stand-in for the maker's store purchase activity (the store can't be had here). It answers
// unpaid: code -1 with a message naming the item. Only a test's own call to setPaidForTest makes
// it answer paid: code 1, a trade id made for the purchase and the order as it was given.
package com.aldatia.niceplaygb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class AldaTiaGBillingV3 extends Activity {
	public static final int GBilling_REQUEST = 10001;

	public static final String base64EncodedPublicKey = "base64EncodedPublicKey";
	public static final String ItemID = "ItemID";
	public static final String User_ID_9s = "User_ID_9s";
	public static final String DebugMode = "DebugMode";
	public static final String APPID = "APPID";
	public static final String Server = "Server";
	public static final String Role = "Role";
	public static final String Order = "Order";
	public static final String code = "code";
	public static final String message = "message";
	public static final String Tradeid = "Tradeid";

	private static boolean paid;

	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle request = getIntent().getExtras();
		String item = request.getString(ItemID);
		Intent result = new Intent();
		if (paid) {
			result.putExtra(code, 1);
			result.putExtra(message, "Paid for " + item);
			result.putExtra(Tradeid, UUID.randomUUID().toString());
			result.putExtra(Order, request.getString(Order));
		}
		else {
			result.putExtra(code, -1);
			result.putExtra(message, "Not paid for " + item + ": the store is not available");
		}
		setResult(RESULT_OK, result);
		finish();
	}
}
