// Stand-in for Play Billing 3's Purchase: read from the store's purchase JSON, so a test can build
// a paid one; see README.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String sku;
    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;

    /** Parses the purchase JSON; the signature is not checked, as there is no store key. */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        sku = json.optString("productId");
        acknowledged = json.optBoolean("acknowledged");
        purchaseToken = json.optString("purchaseToken");
        // The JSON uses the store's own numbering: 0 purchased, 4 pending.
        int jsonState = json.has("purchaseState") ? json.getInt("purchaseState") : -1;
        if (jsonState == 0) {
            purchaseState = PurchaseState.PURCHASED;
        } else if (jsonState == 4) {
            purchaseState = PurchaseState.PENDING;
        } else {
            purchaseState = PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** What queryPurchases returns: a response code and the owned purchases. */
    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
