// Stand-in for Play Billing's BillingFlowParams: the stand-in answers every purchase flow alike, so it keeps nothing.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static final class Builder {
        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
