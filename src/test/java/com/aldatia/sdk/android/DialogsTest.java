/*
 * Drives the web-login and rating dialogs. StartApp shows each dialog, and a click line presses
 * one of its entries by label. The test then reads the JSON reply or inspects the Button views of
 * the latest dialog.
 */
package com.aldatia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.Button;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class DialogsTest extends JobTestBase {
	@Test
	public void webLoginNeedsAGoogleBinding() throws Exception {
		steps("nsNewClient_WebLogin Game OnWeb");
		// With no Google account bound yet, the web login answers -11.
		assertEquals(-11, reply().getInt("code"));
		assertEquals("尚未綁定GOOGLE，請至設定綁定GOOGLE", reply().getString("info"));
		// The account line puts a Google account on the device so that the Bind click succeeds.
		// The uid from that reply is then expected back as the web login's account.
		steps("account player@example.com", "nsNewClient_switchAndBindAcc Game OnAccount", "click \"Bind to Google\"");
		String uid = reply().getString("uid");
		steps("nsNewClient_WebLogin Game OnWeb");
		assertEquals(1, reply().getInt("code"));
		assertEquals(uid, reply().getString("account"));
		String password = reply().getString("password");
		// A second web login returns the same password, so the password is not made anew for each
		// call.
		steps("nsNewClient_WebLogin Game OnWeb");
		assertEquals(password, reply().getString("password"));
	}

	@Test
	public void fiveStarRating() throws Exception {
		steps("nsNewClient_NewStarRating Game OnRate 0 101 role-7", "click \"4 stars\"");
		assertEquals(1, reply().getInt("code"));
		assertEquals(4, reply().getInt("selection"));
		// The message is built from the role and server arguments and the number of stars clicked.
		assertEquals("User role-7 on server 101 rated 4", reply().getString("message"));
	}

	@Test
	public void customRatingButtonsReply() throws Exception {
		String[] buttons = {"Rating", "Service", "Cancel"};
		// The expected {code, info} for each button in turn. "Cancel" is the label set through
		// cancelButtonTxt.
		int[][] replies = {{1, 1}, {1, 2}, {0, 0}};
		for (int i = 0; i < buttons.length; i++) {
			// StartApp parses cancelButtonTxt=Cancel into a one-entry Map for the Map parameter.
			steps("nsNewClient_StarRating Game OnRate 0 101 role-7 cancelButtonTxt=Cancel", "click " + buttons[i]);
			assertEquals(replies[i][0], reply().getInt("code"));
			assertEquals(replies[i][1], reply().getInt("info"));
		}
	}

	@Test
	public void customRatingOptions() throws Exception {
		steps("nsNewClient_StarRating Game OnRate 0 101 role-7 cancelButtonTxt=Later");
		// Without options, the text is white and the background is not built from 0x7f0200e7, the
		// id StartTest expects for the drawable named rating.
		assertEquals(Color.WHITE, button("Rating").getCurrentTextColor());
		assertNotEquals(0x7f0200e7, shadowOf(button("Rating").getBackground()).getCreatedFromResId());
		// Clicking Later closes the first dialog, so dialog() and button() then see the second
		// one. Its option word splits on commas into three key=value pairs.
		steps("click Later", "nsNewClient_StarRating Game OnRate 0 101 role-7 ratingImageID=rating,color=#FF0000,size=12");
		assertEquals(0x7f0200e7, shadowOf(button("Rating").getBackground()).getCreatedFromResId());
		assertEquals(Color.RED, button("Rating").getCurrentTextColor());
		// size=12 comes back as a text size of exactly 12.
		assertEquals(12f, button("Rating").getTextSize(), 0f);
	}

	@Test
	public void aBadColourOrSizeThrowsBeforeAnyDialog() {
		for (String[] option : new String[][] {{"color", "reddish"}, {"size", "big"}}) {
			Map<String, String> options = new HashMap<>();
			options.put(option[0], option[1]);
			try {
				// Called directly, because through steps Method.invoke would wrap the exception in
				// InvocationTargetException. NumberFormatException extends
				// IllegalArgumentException, so a failed number parse is caught here too.
				a.nsNewClient_StarRating("Game", "OnRate", 0, "101", "role-7", options);
				fail(option[0]);
			}
			catch (IllegalArgumentException expected) {
			}
		}
		// No dialog exists at all in this test, so both calls threw before showing one.
		assertNull(dialog());
	}

	private static Button button(String label) {
		// Returns the first TextView on the latest dialog whose text equals label. It throws
		// ClassCastException if that view is not a Button and NullPointerException if no dialog
		// was shown.
		return (Button) StartApp.find(dialog().getWindow().getDecorView(), label);
	}
}
