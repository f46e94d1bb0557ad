// Stand-in for the Play Billing Library: only the members IabHelper calls.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String mJson;
	private final String mSignature;
	private final String mSku;
	private final String mToken;

	public Purchase(String originalJson, String signature) throws JSONException {
		JSONObject o = new JSONObject(originalJson);
		mJson = originalJson;
		mSignature = signature;
		mSku = o.getString("productId");
		mToken = o.getString("purchaseToken");
	}

	public String getOriginalJson() { return mJson; }

	public String getSignature() { return mSignature; }

	public String getSku() { return mSku; }

	public String getPurchaseToken() { return mToken; }

	/**
	 * Carries only the list, unlike the library's, which also reports a response code.
	 */
	public static class PurchasesResult {
		private final List<Purchase> mList;

		PurchasesResult(List<Purchase> list) { mList = list; }

		public List<Purchase> getPurchasesList() { return mList; }
	}
}
