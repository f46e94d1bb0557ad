// Stand-in for the Play Billing Library: only the members IabHelper calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	private final String mJson;
	private final String mSku;

	public SkuDetails(String originalJson) throws JSONException {
		mJson = originalJson;
		mSku = new JSONObject(originalJson).getString("productId");
	}

	public String getOriginalJson() { return mJson; }

	public String getSku() { return mSku; }
}
