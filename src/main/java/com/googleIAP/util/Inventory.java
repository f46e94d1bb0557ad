/*
 * Keeps SkuDetails and purchases in two public maps keyed by sku; a second add for the same sku
 * replaces the first, and erasePurchase removes only the purchase and leaves its details in place.
 */
package com.googleIAP.util;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	public Map<String, SkuDetails> mSkuMap = new HashMap<>();
	public Map<String, Purchase> mPurchaseMap = new HashMap<>();

	public void addSkuDetails(SkuDetails d) {
		mSkuMap.put(d.getSku(), d);
	}

	public void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public void erasePurchase(String sku) {
		mPurchaseMap.remove(sku);
	}
}
