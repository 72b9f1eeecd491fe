// Stand-in for the Google sign-in step of the sign-in SDK (Google's sign-in can't be had here):
// it answers with the device's first Google account from AccountManager, or cancels when there
// is none.
package com.aldatia.authclient_three;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GoogleSignInActivity extends Activity {
	public static final String ACCOUNT = "account";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		if (accounts.length == 0)
			setResult(RESULT_CANCELED);
		else
			setResult(RESULT_OK, new Intent().putExtra(ACCOUNT, accounts[0].name));
		finish();
	}
}
