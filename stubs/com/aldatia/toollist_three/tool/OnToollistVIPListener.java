// Stand-in for the sign-in SDK's tool-list VIP listener (the maker's SDK can't be had here).
package com.aldatia.toollist_three.tool;

public interface OnToollistVIPListener {
	void onEvent(int code, String message);
}
