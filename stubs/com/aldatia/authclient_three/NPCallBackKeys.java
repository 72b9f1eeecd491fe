// Stand-in for the sign-in SDK's listener events (the maker's SDK can't be had here). Each event
// goes to the listener as its int code, which is its position in this list counted from 1.
package com.aldatia.authclient_three;

public enum NPCallBackKeys {
	NPSignInSuccess, GooglePlaySignInSuccess, PermissionsDenied, BindindSuccess, SwitchAccountSuccess,
	AccountTransferSuccess, AccountTransferDialogClose, SwitchBindDialogClose, SwitchAccountError,
	InformalLoginSuccess;

	public int code() {
		return ordinal() + 1;
	}

	public static NPCallBackKeys valueOf(int code) {
		return values()[code - 1];
	}
}
