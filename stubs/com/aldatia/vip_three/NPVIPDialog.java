// Stand-in for the sign-in SDK's VIP dialog listener (the maker's SDK can't be had here); the
// dialog itself is shown by NPPlayGameSDK.showVIPDialog.
package com.aldatia.vip_three;

public class NPVIPDialog {
	public interface OnVIPBindingListener {
		void onEvent(int code, String message);
	}
}
