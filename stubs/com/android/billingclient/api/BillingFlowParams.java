// Stand-in for Play Billing 3's BillingFlowParams: the product to buy; see README.
package com.android.billingclient.api;

public final class BillingFlowParams {
    // Kept for completeness; the stand-in never starts a purchase flow.
    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails);
        }
    }
}
