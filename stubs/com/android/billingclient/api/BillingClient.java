// Stand-in for the billing service's client. It answers unpaid: a purchase flow reports
// BILLING_UNAVAILABLE with no purchases, unless a test has set what the next flow reports.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static int nextFlowResponse = BillingResponse.BILLING_UNAVAILABLE;
    private static List<Purchase> nextFlowPurchases;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    // For tests only: what the next purchase flow reports.
    public static void setNextFlowResult(int responseCode, List<Purchase> purchases) {
        nextFlowResponse = responseCode;
        nextFlowPurchases = purchases;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        int response = nextFlowResponse;
        List<Purchase> purchases = nextFlowPurchases;
        setNextFlowResult(BillingResponse.BILLING_UNAVAILABLE, null);
        listener.onPurchasesUpdated(response, purchases);
    }
}
