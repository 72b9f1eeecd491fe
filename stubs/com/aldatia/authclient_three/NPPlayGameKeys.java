// Stand-in for the sign-in SDK's Bundle keys (the maker's SDK can't be had here).
package com.aldatia.authclient_three;

public enum NPPlayGameKeys {
	NPGameUid, TOKEN, IsGooglePlayBinding, ICONIMAGEURL, DISPLAYNAME
}
