/*
 * Wraps a BillingClient for one-time INAPP products. The constructor builds the client and its
 * purchase-update callback, and initialize connects it. querySkuDetailsAsync caches the returned
 * SkuDetails by sku, and launchPurchaseFlow buys only from that cache, so a sku must be queried
 * before it can be bought. The outcome of a purchase arrives through the client's update callback,
 * which hands it to the single listener held in mPurchaseListener. queryPurchases reads owned
 * items synchronously, consumeAsync consumes one by its token, and every BillingResult becomes an
 * IabResult through toResult.
 */
package com.googleIAP.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app billing over the Play Billing Library for GooglePlayIABPlugin: setup, product details,
 * owned purchases, the purchase flow and consumption. Results arrive through the listeners.
 */
public class IabHelper {
	String mPublicKey;
	BillingClient mClient;
	/**
	 * SkuDetails from every query so far, keyed by sku; a later query overwrites the same sku and
	 * adds new ones, and launchPurchaseFlow reads only from here.
	 */
	Map<String, SkuDetails> mSkuDetails = new HashMap<>();
	/**
	 * Listener of the one purchase flow in progress; launchPurchaseFlow sets it and it is cleared
	 * before being called, so a flow reports at most once.
	 */
	OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QuerySkuDetailsFinishedListener {
		void onQuerySkuDetailsFinished(IabResult result, List<SkuDetails> skuDetailsList);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Activity activity, String base64PublicKey) {
		mPublicKey = base64PublicKey;
		mClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
			public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
				// The listener is taken and cleared first, so an update with no flow pending, or a
				// second update for the same flow, is dropped.
				OnIabPurchaseFinishedListener listener = mPurchaseListener;
				mPurchaseListener = null;
				if (listener == null) return;
				IabResult result = toResult(billingResult);
				Purchase purchase = null;
				// An OK code with a null or empty list becomes an ERROR result with no purchase;
				// otherwise only the first purchase is passed on, e.g. a list of two reports
				// purchases.get(0).
				if (result.isSuccess()) {
					if (purchases == null || purchases.isEmpty()) {
						result = new IabResult(BillingClient.BillingResponseCode.ERROR, "No purchase returned");
					} else {
						purchase = purchases.get(0);
					}
				}
				listener.onIabPurchaseFinished(result, purchase);
			}
		}).enablePendingPurchases().build();
	}

	/**
	 * Copies the response code and debug message; IabResult treats only the OK code as success.
	 */
	static IabResult toResult(BillingResult r) {
		return new IabResult(r.getResponseCode(), r.getDebugMessage());
	}

	public void initialize(final OnIabSetupFinishedListener listener) {
		mClient.startConnection(new BillingClientStateListener() {
			public void onBillingSetupFinished(BillingResult billingResult) {
				listener.onIabSetupFinished(toResult(billingResult));
			}

			public void onBillingServiceDisconnected() {
				// Nothing to report: setup already finished.
			}
		});
	}

	public void querySkuDetailsAsync(List<String> skus, final QuerySkuDetailsFinishedListener listener) {
		SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus)
				.setType(BillingClient.SkuType.INAPP).build();
		mClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
				// Every returned detail is cached before the caller's listener runs, so that
				// listener may launch a purchase at once.
				for (SkuDetails d : list) {
					mSkuDetails.put(d.getSku(), d);
				}
				listener.onQuerySkuDetailsFinished(toResult(billingResult), list);
			}
		});
	}

	public List<Purchase> queryPurchases() {
		// Synchronous, unlike the other calls here; returns the INAPP purchase list taken from the
		// result as it is.
		return mClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		// A sku that no query has returned fails at once with ITEM_UNAVAILABLE and a null
		// purchase, and mPurchaseListener is left untouched.
		SkuDetails details = mSkuDetails.get(sku);
		if (details == null) {
			listener.onIabPurchaseFinished(new IabResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
					"SKU not queried: " + sku), null);
			return;
		}
		// Stored before launching so the update callback can find it; if the launch is refused it
		// is cleared and the failure is reported directly, so the listener hears exactly once
		// either way.
		mPurchaseListener = listener;
		BillingResult r = mClient.launchBillingFlow(activity,
				BillingFlowParams.newBuilder().setSkuDetails(details).build());
		if (r.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(toResult(r), null);
		}
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// The Purchase given here is the one handed back to the listener, not the token the
		// callback receives.
		ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
		mClient.consumeAsync(params, new ConsumeResponseListener() {
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				listener.onConsumeFinished(purchase, toResult(billingResult));
			}
		});
	}

	public void dispose() {
		// Ends the client's connection; nothing here connects it again.
		mClient.endConnection();
	}
}
