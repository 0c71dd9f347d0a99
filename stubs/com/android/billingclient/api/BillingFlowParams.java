// Stand-in for the billing service's purchase flow parameters: the stand-in's flow answers the same
// whatever product is asked for, so the parameters are not kept.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSku(String sku) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
