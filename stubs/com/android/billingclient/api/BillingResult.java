// Stand-in for the Play Billing Library: only the members IabHelper calls.
package com.android.billingclient.api;

public class BillingResult {
	private final int mCode;
	private final String mMessage;

	public BillingResult(int code, String debugMessage) {
		mCode = code;
		mMessage = debugMessage;
	}

	public int getResponseCode() { return mCode; }

	public String getDebugMessage() { return mMessage; }
}
