// Stand-in for Play Billing 3's SkuDetails: read from the store's JSON for one product; see README.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final String sku;
    private final String title;
    private final String price;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject json = new JSONObject(jsonSkuDetails);
        sku = json.optString("productId");
        title = json.optString("title");
        price = json.optString("price");
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    /** The formatted price, e.g. "$1.99". */
    public String getPrice() {
        return price;
    }
}
