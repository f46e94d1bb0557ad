// Stand-in for the Play Billing Library: only the members IabHelper calls.
package com.android.billingclient.api;

public class ConsumeParams {
	private String mToken;

	public static Builder newBuilder() { return new Builder(); }

	String getPurchaseToken() { return mToken; }

	public static class Builder {
		private final ConsumeParams mParams = new ConsumeParams();

		public Builder setPurchaseToken(String token) { mParams.mToken = token; return this; }

		public ConsumeParams build() { return mParams; }
	}
}
