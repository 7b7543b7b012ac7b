// Stand-in for Play Billing 3's PurchasesUpdatedListener; see README.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases may be null when the result is not OK. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
