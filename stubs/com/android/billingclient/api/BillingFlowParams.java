// Stand-in for the Play Billing Library: only the members IabHelper calls.
package com.android.billingclient.api;

public class BillingFlowParams {
	private SkuDetails mSkuDetails;

	public static Builder newBuilder() { return new Builder(); }

	SkuDetails getSkuDetails() { return mSkuDetails; }

	public static class Builder {
		private final BillingFlowParams mParams = new BillingFlowParams();

		public Builder setSkuDetails(SkuDetails details) { mParams.mSkuDetails = details; return this; }

		public BillingFlowParams build() { return mParams; }
	}
}
