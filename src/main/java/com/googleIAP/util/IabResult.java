/*
 * Holds a billing response code and its message; only the OK code is success, so every other code,
 * user cancellation included, counts as a failure.
 */
package com.googleIAP.util;

import com.android.billingclient.api.BillingClient;

public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == BillingClient.BillingResponseCode.OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
