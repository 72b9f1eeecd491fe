// Stand-in for the maker's store product query (the store can't be had here): this store sells
// nothing, so the answer names each asked SKU as unavailable.
package com.aldatia.niceplaygb;

import android.content.Context;

public class AldaTiaGBillingItem {
	public interface OnGBillingItemListener {
		void onQueryFinished(int code, String result, String extra);
	}

	public void getGBillingData(Context context, String[] skuList, String base64EncodedPublicKey, OnGBillingItemListener listener) {
		listener.onQueryFinished(-1, "Unavailable: " + String.join(", ", skuList), "");
	}
}
