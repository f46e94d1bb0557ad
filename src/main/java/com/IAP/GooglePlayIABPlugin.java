/*
 * Bridges a Cocos2d-x game's native code to Google Play billing through IabHelper. Static entry
 * points called from native code (ReqItemInfo, PayStart, PayEnd, Restore) move onto the UI thread
 * through the single shared instance sInstance. Results come back through the listener fields,
 * which forward them to native methods queued on the GL thread. The expected order is
 * construction, then onCreate, then ReqItemInfo: a successful query builds mInventory, and without
 * it PayStart, PayEnd and Restore do nothing or report failure. onDestroy nulls mHelper so that
 * later callbacks return early.
 */
package com.IAP;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.googleIAP.util.IabHelper;
import com.googleIAP.util.IabResult;
import com.googleIAP.util.Inventory;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayIABPlugin {

	/**
	 * Set by the constructor and read by every static method, so calling any of them before
	 * construction throws NullPointerException.
	 */
	private static GooglePlayIABPlugin sInstance = null;
	
	public static final String TAG = "GooglePlayIABPlugin";
	
	IabHelper mHelper;
	/**
	 * Null until a SKU query succeeds, then replaced on each successful query; it holds the owned
	 * purchases and product details that later calls consult.
	 */
	Inventory mInventory = null;
	
	/**
	 * Starts true, so ReqItemInfo proceeds even before setup finishes; only a failed setup sets it
	 * to false.
	 */
	boolean isWorked = true;
	
	private Activity mActivity;

	public GooglePlayIABPlugin(Activity mainActivity) {
		mActivity   = mainActivity;
		sInstance = this;
	}
	
	void setWaitScreen(boolean set) {
	}
	
	void complain(String message) {
		Log.e(TAG, "**** Error: " + message);
		alert("Error: " + message);
	}
	
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(mActivity, "Base64_Encoded_Public_Key");
		Log.d(TAG, "Starting setup.");
		// Setup completes asynchronously, and its result only sets isWorked; nothing is reported
		// to native code.
		mHelper.initialize(new IabHelper.OnIabSetupFinishedListener() {
		public void onIabSetupFinished(IabResult result) {
			Log.d(TAG, "Setup finished.");

			if (!result.isSuccess()) {
				sInstance.isWorked = false;
				return;
			}

			if (mHelper == null) return;

			Log.d(TAG, "Setup successful. ");

			sInstance.isWorked = true;
		}
		});
	}
	
	/**
	 * Takes SKU ids joined by commas, so "gem_10,gem_50" becomes a two-element list; split drops
	 * trailing empty entries, so "gem_10," yields one element. Results arrive in
	 * mGotSkuDetailsListerner.
	 */
	public static void ReqItemInfo(String strItemTypeIdSet) {
		
		if (!sInstance.isWorked) return;
		
		final String tempString = strItemTypeIdSet;
		sInstance.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				List<String> skuList = Arrays.asList(tempString.split(","));
				
				Log.d(TAG, "Querying inventory.");
				try {
					// An exception here is only logged and no native callback fires, so native
					// code gets no reply for this request.
					sInstance.mHelper.querySkuDetailsAsync(skuList, sInstance.mGotSkuDetailsListerner);
				} catch (Exception e) {
					 Log.e(TAG, "Querying inventory Error.");
				} 
			}
		});
	}
	
	/**
	 * Replays every purchase cached at the last successful query as one nativeOnRestore each,
	 * followed by one nativeOnRestoreFinished; the store is not queried again. With no inventory
	 * yet, it reports failure instead.
	 */
	public static void Restore() {
		sInstance.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (sInstance.mInventory == null) {
					runNativeOnRestoreFailed();
					return;
				}
				
				for (Map.Entry<String, Purchase> purchase : sInstance.mInventory.mPurchaseMap.entrySet()) {
					runNativeOnRestore(purchase.getValue().getOriginalJson(), purchase.getValue().getSignature());
				}
				
				runNativeOnRestoreFinished();
			}
		});
	}
	
	/**
	 * Each array element is the raw JSON string itself rather than a nested object, unlike the
	 * array built in mGotSkuDetailsListerner.
	 */
	private String inventoryToSkuJson(Inventory inventory) {
		JSONArray jsonArraySkuDetail = new JSONArray();
		
		for (Map.Entry<String, SkuDetails> skuDetails : inventory.mSkuMap.entrySet()) {
			jsonArraySkuDetail.put(skuDetails.getValue().getOriginalJson());
		}
		
		return jsonArraySkuDetail.toString();
	}
	
	/**
	 * An item already owned in the cached inventory triggers nativeOnNonConsume without launching
	 * the flow, and with no inventory the call returns with no callback at all. The extra verify
	 * info is handed to launchPurchaseFlow as its final argument.
	 */
	public static void PayStart(String strItemTypeId, String strExtraVerifyInfo) {
		final String tempString  = strItemTypeId;
		final String tempString2 = strExtraVerifyInfo;
		sInstance.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "PayStart " + tempString);
				
				if (sInstance.mInventory == null) return;
				
				if (sInstance.mInventory.hasPurchase(tempString)) {
					runNativeOnNonConsume();
					return;
				}
				else {
					try  {
						sInstance.mHelper.launchPurchaseFlow(sInstance.mActivity, tempString, RC_REQUEST,
								sInstance.mPurchaseFinishedListener, tempString2);
					} catch (Exception  e)  {
						e.printStackTrace();
					} 
				}
			}
		});
	}
	
	/**
	 * The purchase is erased from the inventory right after consumption is requested, without
	 * waiting for the result. A repeated call with the same key therefore finds nothing and does
	 * nothing.
	 */
	public static void PayEnd(String strItemKey) {
		final String tempString = strItemKey;
		sInstance.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "PayEnd " + tempString);
				if (sInstance.mInventory == null) return;
				
				Purchase purchase = sInstance.mInventory.getPurchase(tempString);
				
				if ( purchase != null ) {
					
					try {
						sInstance.mHelper.consumeAsync(purchase, sInstance.mConsumeFinishedListener);
					} catch (Exception e) {
						e.printStackTrace();
					}

					sInstance.mInventory.erasePurchase(tempString);
				}
			}
		});
	}
	
	/**
	 * mHelper is nulled on both paths, so any listener that fires afterwards returns at its null
	 * check.
	 */
	public void onDestroy()  {
		
		Log.d(TAG, "Destroying helper.");
		try {
			if (mHelper != null) mHelper.dispose();
			mHelper = null;
		}
		catch (IllegalArgumentException e)     {
			Log.d("TMA Billing Android 2.2", "Error: " + e.getMessage());
			mHelper = null;  
		}
	}
	/**
	 * Rebuilds mInventory from scratch from the current purchases and the returned product
	 * details, then sends native code a JSON array of the parsed detail objects.
	 */
	IabHelper.QuerySkuDetailsFinishedListener mGotSkuDetailsListerner = new IabHelper.QuerySkuDetailsFinishedListener() {
		@Override
		public void onQuerySkuDetailsFinished(IabResult result, List<SkuDetails> skuDetailsList) {

			Log.d(TAG, "Query SkuDetails finished.");

			if (mHelper == null) return;

			if (result.isFailure())
			{	
				runNativeOnProductsRequestFailed(REQUEST_PRODUCTS_FAILED);
				return;
			}
			Log.d(TAG, "Query inventory was successful.");

			mInventory = new Inventory();

			// Purchases are loaded into the new inventory here so that PayStart, PayEnd and
			// Restore can see what is already owned.
			List<Purchase> purchaseList = mHelper.queryPurchases();
			for (Purchase purchase : purchaseList) {
				mInventory.addPurchase(purchase);
			}

			JSONObject jsonSkuDetail = null;
			JSONArray jsonArraySkuDetail = new JSONArray();

			for (SkuDetails skuDetails : skuDetailsList) {
				mInventory.addSkuDetails(skuDetails);

				try {
					jsonSkuDetail = new JSONObject(skuDetails.getOriginalJson());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				jsonArraySkuDetail.put(jsonSkuDetail);
			}

			String strJsonSkuDetail = jsonArraySkuDetail.toString();
			runNativeOnProductsRequestFinished(strJsonSkuDetail);

			Log.d(TAG, "strJsonSkuDetail: " + strJsonSkuDetail);

			updateUi();
			setWaitScreen(false);
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	/**
	 * On success, the purchase is added to the cached inventory so that a later PayEnd with the
	 * same key can consume it. On failure, native code gets PAY_FAILED, while a purchase rejected
	 * by verifyDeveloperPayload gets no native callback at all.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result);

			if (mHelper == null) return;

			if (result.isFailure()) {
				runNativeOnPayFailed(PAY_FAILED);
				setWaitScreen(false);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				setWaitScreen(false);
				return;
			}

			Log.d(TAG, "Purchase successful.");
			if (sInstance.mInventory != null) {
				sInstance.mInventory.addPurchase(purchase);
			}
			
			runNativeOnPayFinished(purchase.getOriginalJson(), purchase.getSignature());
		}
	};


	/**
	 * Only logs or shows an alert; PayEnd has already erased the purchase from the inventory
	 * whatever the outcome.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished: " + result);
			if (mHelper == null) return;

		
			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
			} else {
				complain("Error while consuming: " + result);
			}
			updateUi();
			setWaitScreen(false);
			Log.d(TAG, "End consumption flow.");
		}
	};
	public void updateUi() {}
	
	/**
	 * Error codes passed to nativeOnProductsRequestFailed and nativeOnPayFailed respectively.
	 */
	public final static int REQUEST_PRODUCTS_FAILED = 100;
	public final static int PAY_FAILED = 101;
	
	/**
	 * Request code handed to launchPurchaseFlow in PayStart.
	 */
	static final int RC_REQUEST = 10001;
	
	/**
	 * Implemented in native code and invoked only through the runNative wrappers below.
	 */
	public native static void nativeOnProductsRequestFailed(int eovErrorCode);
	public native static void nativeOnProductsRequestFinished(String strJsonSkuDetail);
	public native static void nativeOnPayFailed(int eovErrorCode);
	public native static void nativeOnPayFinished(String strJsonPurchaseInfo, String strSignature);
	public native static void nativeOnNonConsume();
	public native static void nativeOnLostPay(String strJsonPurchaseInfo, String strSignature);
	public native static void nativeOnRestore( String strJsonPurchaseInfo, String strSignature);
	public native static void nativeOnRestoreFailed();
	public native static void nativeOnRestoreFinished();

	/**
	 * Each wrapper captures its arguments as finals and queues the native call with queueEvent, so
	 * native code receives results on the Cocos2d-x GL thread rather than on the UI thread.
	 */
	public static void runNativeOnProductsRequestFailed(final int errorCode) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnProductsRequestFailed(errorCode);
			}
		});
	}

	public static void runNativeOnProductsRequestFinished(final String strJsonSkuDetail) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnProductsRequestFinished(strJsonSkuDetail);
			}
		});
	}

	public static void runNativeOnPayFailed(final int errorCode) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnPayFailed(errorCode);
			}
		});
	}

	public static void runNativeOnPayFinished(final String strJsonPurchaseInfo, final String strSignature) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnPayFinished(strJsonPurchaseInfo, strSignature);
			}
		});
	}

	public static void runNativeOnNonConsume() {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnNonConsume();
			}
		});
	}

	public static void runNativeOnLostPay(final String strJsonPurchaseInfo, final String strSignature) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnLostPay(strJsonPurchaseInfo, strSignature);
			}
		});
	}

	public static void runNativeOnRestore(final String strJsonPurchaseInfo, final String strSignature) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnRestore(strJsonPurchaseInfo, strSignature);
			}
		});
	}

	public static void runNativeOnRestoreFailed() {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnRestoreFailed();
			}
		});
	}
	
	public static void runNativeOnRestoreFinished() {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnRestoreFinished();
			}
		});
	}
	
	/**
	 * Returns true, so every successful purchase reaches the inventory and the native callback.
	 */
	boolean verifyDeveloperPayload(Purchase p) { return true; }
	
}
