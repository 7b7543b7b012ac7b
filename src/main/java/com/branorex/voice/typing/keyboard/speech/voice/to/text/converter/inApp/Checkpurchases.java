/*
 * Keeps the app's billing state in static fields and drives Google Play Billing around four
 * product IDs: three subscriptions and one in-app product. setup_billing_client must run first. It
 * reads the IDs from string resources, builds the client with purchasesUpdatedListener and starts
 * an asynchronous connection. When setup succeeds, billingClientStateListener marks the client
 * ready, recomputes isPurchase from owned purchases and starts both detail queries, which fill the
 * SkuDetails fields later. launch_billing_flow opens a purchase for one of those details, and the
 * result returns through purchasesUpdatedListener to handlePurchase, which acknowledges the
 * purchase if needed and then recomputes isPurchase.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;

import java.util.ArrayList;
import java.util.List;

public class Checkpurchases {

    /**
     * Each is set only inside an asynchronous query callback, so it is null until that callback
     * runs, and it is reset to null when its query returns an empty list.
     */
    public static SkuDetails month1detail, month3Detail, lifetimeDetail, week1Detail;
    /**
     * True when an owned purchase in state PURCHASED matches one of the four IDs; recomputed by
     * updatePurchases and get_owned_purchases.
     */
    public static boolean isPurchase;

    /**
     * Stored by setup_billing_client and used by the listeners, which have no context of their
     * own, to show toasts.
     */
    public static Context contextGlobal;

    /**
     * Null until setup_billing_client runs; equals against a null ID simply returns false, so no
     * purchase matches before setup.
     */
    public static String ONE_WEEK,ONE_MONTH,THREE_MONTH,LIFETIME;
    public static BillingClient billingClient;

    /**
     * Scans the list in order and returns with true at the first PURCHASED item whose SKU is one
     * of the four IDs; each item before it sets false. An empty list, or a list with no match,
     * ends false. Example: [pending week, purchased month] sets false, then true, and returns.
     */
    public static void updatePurchases(List<Purchase> purchases) {
        List<String> skuList = new ArrayList<>();
        if (purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && (purchase.getSku().equals(ONE_WEEK) || purchase.getSku().equals(ONE_MONTH) || purchase.getSku().equals(THREE_MONTH) || purchase.getSku().equals(LIFETIME))){
                    isPurchase = true;
                    return;
                } else  isPurchase = false;
            }
        } else {
            isPurchase = false;
        }
    }

    /**
     * Handles the outcome of launch_billing_flow: on OK with a non-null list each purchase goes to
     * handlePurchase; any other code, such as a user cancel, shows the debug message as a toast
     * when it is non-empty.
     */
    public static PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase,contextGlobal);
                }
            } else {
                try {
                    if (!billingResult.getDebugMessage().isEmpty()) {
                        Toast.makeText(contextGlobal, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Every other method uses billingClient and the ID strings, so this must run first; readiness
     * and product details arrive later through billingClientStateListener, not when this returns.
     */
    public static void setup_billing_client(Context context) {
        contextGlobal = context;

        ONE_WEEK = context.getString(R.string.one_week_subscription);
        ONE_MONTH = context.getString(R.string.one_month_subscription);
        THREE_MONTH = context.getString(R.string.three_months_subscription);
        LIFETIME = context.getString(R.string.life_time_purchase);

        // With pending purchases enabled, purchases can arrive in PENDING state; handlePurchase
        // and the ownership checks ignore them until they become PURCHASED.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build();
        if (!billingClient.isReady()) {
            billingClient.startConnection(billingClientStateListener);
        }
    }

    /**
     * skuDetails must be non-null, since getTitle is called before anything else. An OK result
     * only means the purchase screen opened; the actual outcome arrives in
     * purchasesUpdatedListener.
     */
    public static void launch_billing_flow(Activity activity, SkuDetails skuDetails) {
        Log.d("skuDetails",skuDetails.getTitle());

        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                Toast.makeText(activity, "Billing Unavailable!", Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.OK:
                break;
            default:
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Only an OK setup result marks the client ready and loads state; get_owned_purchases runs
     * synchronously, while the two queries fill their fields later. On disconnect only a toast is
     * shown and isBpClientReady keeps its value.
     */
    public static BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                isBpClientReady = true;
                get_owned_purchases();
                query_subscriptions();
                query_products();
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            Toast.makeText(contextGlobal, "disconnected", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Set only in onBillingSetupFinished; the purchase screen checks it before launching any
     * billing flow.
     */
    public static boolean isBpClientReady;

    /**
     * The callback assigns each returned detail to its field by SKU. An ID that is not returned
     * keeps its previous value, an empty list clears all three, and a null list changes nothing.
     * Exceptions are swallowed.
     */
    public static void query_subscriptions() {
        List<String> skuList = new ArrayList<>();
        skuList.add(ONE_WEEK);
        skuList.add(ONE_MONTH);
        skuList.add(THREE_MONTH);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                try {
                    if (skuDetailsList == null) {
                        Log.d("skuList", "null if");
                    } else if (!skuDetailsList.isEmpty() || skuDetailsList.size() > 0) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.d("skuList", skuDetails.getSku());
                            if (skuDetails.getSku().equals(ONE_WEEK)) {
                                week1Detail = skuDetails;
                            } else if (skuDetails.getSku().equals(ONE_MONTH)) {
                                month1detail = skuDetails;
                            } else if (skuDetails.getSku().equals(THREE_MONTH)) {
                                month3Detail = skuDetails;
                            }
                        }
                    } else {
                        week1Detail = null;
                        month1detail = null;
                        month3Detail = null;

                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Same pattern as query_subscriptions, but for the single LIFETIME ID of type INAPP; an empty
     * result clears lifetimeDetail and a null result leaves it unchanged.
     */
    public static void query_products() {
        List<String> skuList = new ArrayList<>();
        skuList.add(LIFETIME);


        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                try {
                    if (skuDetailsList == null) {
                        Log.d("inapplist", "null in app if");
                    } else if (!skuDetailsList.isEmpty() || skuDetailsList.size() > 0) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.d("inapplist", skuDetails.getTitle());

                            if (skuDetails.getSku().equals(LIFETIME)) {
                                lifetimeDetail = skuDetails;
                            }
                        }
                    } else {
                        lifetimeDetail = null;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reads both purchase lists synchronously and checks the in-app list for a PURCHASED LIFETIME
     * item first; a null list counts as no purchase. Example: a pending lifetime item plus a
     * purchased month subscription gives false from the first loop, then true from the second.
     */
    public static void get_owned_purchases() {

        List<Purchase> listInApp = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        List<Purchase> listSubs = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();

        if (listInApp != null) {
            for (Purchase purchase:listInApp){
                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSku().equals(LIFETIME)){
                    isPurchase =true;
                    break;
                }else isPurchase =false;
            }
        }else isPurchase =false;

        // Subscriptions are examined only when no lifetime purchase was found, so a lifetime owner
        // keeps true without scanning them.
        if (!isPurchase) {
            if (listSubs != null) {
                for (Purchase purchase:listSubs){
                    if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && (purchase.getSku().equals(ONE_WEEK)||purchase.getSku().equals(ONE_MONTH)||purchase.getSku().equals(THREE_MONTH))){
                        isPurchase =true;
                        return;
                    }else isPurchase =false;
                }
            }else isPurchase =false;
        }
    }



    /**
     * The context is not used; the call only refreshes isPurchase.
     */
    public static void onPurchasedItemDialog(Context context) {
        get_owned_purchases();
    }

    /**
     * Only PURCHASED items are handled, so pending ones fall through untouched. An unacknowledged
     * purchase refreshes isPurchase only after the acknowledgement returns OK, while an already
     * acknowledged one refreshes immediately.
     */
    public static void handlePurchase(Purchase purchase, final Context context) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            onPurchasedItemDialog(context);
                        }
                    }
                };
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
            } else {
                onPurchasedItemDialog(context);
            }

        }
    }

}
