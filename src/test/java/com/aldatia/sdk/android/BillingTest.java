/*
 * Checks the billing calls through the JSON replies they log. A buy is answered by the store once
 * the static paid flag is on. A result passed to onActivityResult under the billing request code
 * becomes a reply. A product query lists the products it could not get.
 */
package com.aldatia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.aldatia.niceplaygb.AldaTiaGBillingV3;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class BillingTest extends JobTestBase {
	/**
	 * Space-separated like a calls-file line; order-1 comes back as the reply's orderid.
	 */
	private static final String BUY = "nsNewClient_BuyProduct Game OnBuy gem_100 order-1 101 role-7 key";

	/**
	 * The paid flag is static, so this resets it and a test that turns it on cannot leave it on
	 * for the next test.
	 */
	@After
	public void unpaid() {
		AldaTiaGBillingV3.setPaidForTest(false);
	}

	@Test
	public void buyingAnswersThroughTheStoreWhenSignedIn() throws Exception {
		steps(BUY);
		// While unpaid, the buy answers -1 and names the product in info.
		assertEquals(-1, reply().getInt("code"));
		assertEquals("Not paid for gem_100: the store is not available", reply().getString("info"));
		AldaTiaGBillingV3.setPaidForTest(true);
		steps(BUY);
		assertEquals(1, reply().getInt("code"));
		assertEquals("order-1", reply().getString("orderid"));
		// 36 characters is the length of a UUID's text form.
		assertEquals(36, reply().getString("tradeid").length());
	}

	@Test
	public void buyingWhileSignedOutAnswersAtOnce() throws Exception {
		// These are direct calls, not steps. Nothing started for a result is run, so the peek
		// below would still see any activity the buy had started.
		a.nsNewClient_RefreshToken();
		a.nsNewClient_BuyProduct("Game", "OnBuy", "gem_100", "order-1", "101", "role-7", "key");
		assertEquals(0, reply().getInt("code"));
		assertNull(shadowOf(a).peekNextStartedActivityForResult());
	}

	@Test
	public void storeResultsAsAndroidHandsThemIn() throws Exception {
		// Code -11 gets its own fixed info text. Code 3 passes the message extra through as info.
		// A null Intent gives code -99.
		assertEquals("尚未綁定Google，請至設定綁定Google", result(new Intent().putExtra(AldaTiaGBillingV3.code, -11)).getString("info"));
		assertEquals("cancelled", result(new Intent().putExtra(AldaTiaGBillingV3.code, 3)
				.putExtra(AldaTiaGBillingV3.message, "cancelled")).getString("info"));
		assertEquals(-99, result(null).getInt("code"));
	}

	@Test
	public void productInfoIsTheStoresAnswer() throws Exception {
		// The comma list reaches the call as a String[] and comes back in info joined with ", ".
		steps("nsNewClient_GetProductInfo Game OnProducts gem_100,gem_500 key");
		assertEquals(-1, reply().getInt("code"));
		assertEquals("Unavailable: gem_100, gem_500", reply().getString("info"));
	}

	private JSONObject result(Intent data) throws Exception {
		// Hands the result in directly as RESULT_OK, without StartApp running a started activity.
		a.onActivityResult(AldaTiaGBillingV3.GBilling_REQUEST, Activity.RESULT_OK, data);
		return reply();
	}
}
