// Stand-in for Play Billing 3's BillingClient: connects at once and answers unpaid (nothing owned,
// no products, no purchase flow); see README.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class BillingClient {

    /** Response codes, with the store's public numeric values. */
    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    /** Product types, as the store spells them. */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // Callbacks go through the main Looper, as a real service connection would deliver them.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        // No purchase flow ever completes, so the listener would never be called.
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    /** Nothing is ever owned. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<>());
    }

    /** The store offers no products. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""),
                new ArrayList<>()));
    }

    /** There is no store to show a purchase screen. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available");
    }

    /** The store knows no purchase, so there is nothing to acknowledge. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned")));
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
