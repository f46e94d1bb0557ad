// Stand-in for the Play Billing Library: only the members IabHelper calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_UNAVAILABLE = 4;
		public static final int ERROR = 6;
		public static final int ITEM_ALREADY_OWNED = 7;
		public static final int ITEM_NOT_OWNED = 8;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	// The store: catalogue, paying switch and owned purchases (by SKU).
	private static final Map<String, SkuDetails> sCatalogue = new LinkedHashMap<>();
	private static final Map<String, Purchase> sOwned = new LinkedHashMap<>();
	private static boolean sPaying = false;
	private static int sCounter = 0;

	/**
	 * Not part of the Play Billing Library: it fills this stub's in-memory catalogue, which
	 * querySkuDetailsAsync reads in place of Play.
	 */
	public static void addProduct(String sku, String title, String price) {
		try {
			sCatalogue.put(sku, new SkuDetails(new JSONObject().put("productId", sku).put("type", SkuType.INAPP)
					.put("title", title).put("price", price).toString()));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Stub-only switch: while it is false every purchase ends USER_CANCELED, where the library
	 * shows Play's purchase screen.
	 */
	public static void setPaying(boolean paying) {
		sPaying = paying;
	}

	private PurchasesUpdatedListener mListener;

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {
		private final BillingClient mClient = new BillingClient();

		public Builder setListener(PurchasesUpdatedListener l) { mClient.mListener = l; return this; }

		public Builder enablePendingPurchases() { return this; }

		public BillingClient build() { return mClient; }
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static BillingResult result(int code) {
		return new BillingResult(code, code == BillingResponseCode.OK ? "OK" : "response " + code);
	}

	/**
	 * Always reports OK on the main looper without connecting to Play, so
	 * onBillingServiceDisconnected is never called here.
	 */
	public void startConnection(final BillingClientStateListener listener) {
		post(new Runnable() {
			public void run() { listener.onBillingSetupFinished(result(BillingResponseCode.OK)); }
		});
	}

	public void endConnection() {
		mListener = null;
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
		final List<SkuDetails> found = new ArrayList<>();
		for (String sku : params.getSkusList()) {
			if (sCatalogue.containsKey(sku)) found.add(sCatalogue.get(sku));
		}
		post(new Runnable() {
			public void run() { listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found); }
		});
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		return new Purchase.PurchasesResult(new ArrayList<>(sOwned.values()));
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		final String sku = params.getSkuDetails().getSku();
		post(new Runnable() {
			public void run() {
				List<Purchase> bought = new ArrayList<>();
				BillingResult r = buy(sku, bought);
				if (mListener != null) mListener.onPurchasesUpdated(r, bought.isEmpty() ? null : bought);
			}
		});
		return result(BillingResponseCode.OK);
	}

	private static BillingResult buy(String sku, List<Purchase> bought) {
		if (sOwned.containsKey(sku)) return result(BillingResponseCode.ITEM_ALREADY_OWNED);
		if (!sPaying) return result(BillingResponseCode.USER_CANCELED);
		int n = ++sCounter;
		try {
			// The empty signature differs from the library, whose purchases carry a signature from
			// Play.
			Purchase p = new Purchase(new JSONObject().put("orderId", "ORDER." + n).put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseToken", sku + ".token." + n)
					.put("purchaseState", 0).toString(), "");
			sOwned.put(sku, p);
			bought.add(p);
			return result(BillingResponseCode.OK);
		} catch (JSONException e) {
			return result(BillingResponseCode.ERROR);
		}
	}

	public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
		final String token = params.getPurchaseToken();
		int code = BillingResponseCode.ITEM_NOT_OWNED;
		for (Iterator<Purchase> it = sOwned.values().iterator(); it.hasNext();) {
			if (it.next().getPurchaseToken().equals(token)) {
				it.remove();
				code = BillingResponseCode.OK;
			}
		}
		final BillingResult r = result(code);
		post(new Runnable() {
			public void run() { listener.onConsumeResponse(r, token); }
		});
	}
}
