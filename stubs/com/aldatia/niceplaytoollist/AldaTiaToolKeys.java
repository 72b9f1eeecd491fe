// Stand-in for the tool-list SDK's Bundle keys (the maker's SDK can't be had here).
package com.aldatia.niceplaytoollist;

public enum AldaTiaToolKeys {
	Account, Password
}
