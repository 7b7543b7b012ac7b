/*
 * Exercises the premium screen and the shared static state in Checkpurchases: isBpClientReady,
 * isPurchase and four SkuDetails fields. PLANS and PRICES are parallel arrays, holding one plan
 * row and its price text per index. Without products every row shows a dash and a retry toast.
 * With details injected before create, the prices fill in, but buying reports billing as
 * unavailable. updatePurchases decides isPurchase, which screens read at setup to hide their ad
 * area.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.In_App_MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The premium screen offers the plans through billing, and a paid purchase hides the ads. */
public class PremiumTest extends AppTestBase {
    private static final int[] PLANS = {R.id.lifetime_rr, R.id.months3_rr, R.id.months1_rr, R.id.week_rr};
    private static final int[] PRICES = {R.id.lifetime_text_price, R.id.month3_text_price1, R.id.month1_text_price1, R.id.week1_text_price2};

    /**
     * Builds a Purchase from its JSON form with productId, purchaseState and a fixed token, plus
     * an empty signature. In these tests only state 0 with one of this app's products counts as
     * paid.
     */
    private static Purchase purchase(String sku, int state) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"t\"}", "");
    }

    @Test
    public void withoutProductsNoPricesShowAndEachPlanAsksToTryAgain() {
        In_App_MainActivity a = Robolectric.buildActivity(In_App_MainActivity.class).setup().get();
        // Setup alone leaves the billing client ready but no product details set.
        assertTrue(Checkpurchases.isBpClientReady);
        for (int i = 0; i < PLANS.length; i++) {
            assertEquals("—", ((TextView) a.findViewById(PRICES[i])).getText().toString());
            a.findViewById(PLANS[i]).performClick();
            // Each of the four plan clicks gives the same toast, so four toasts are shown in
            // total.
            assertEquals("Try again in a moment.", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(4, ShadowToast.shownToastCount());
        assertFalse(Checkpurchases.isPurchase);

        // Continue finishes the screen and returns to MainActivity_new.
        a.findViewById(R.id.btn_continue).performClick();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity_new.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeProductsShowPricesAndBuyingGoesThroughBilling() throws Exception {
        // The details are set before create() so the screen finds them while filling prices; only
        // create runs here.
        Checkpurchases.lifetimeDetail = new SkuDetails("{\"productId\":\"" + Checkpurchases.LIFETIME + "\",\"price\":\"$9.99\",\"title\":\"Lifetime\"}");
        Checkpurchases.month3Detail = new SkuDetails("{\"productId\":\"" + Checkpurchases.THREE_MONTH + "\",\"price\":\"$4.99\"}");
        Checkpurchases.month1detail = new SkuDetails("{\"productId\":\"" + Checkpurchases.ONE_MONTH + "\",\"price\":\"$1.99\"}");
        Checkpurchases.week1Detail = new SkuDetails("{\"productId\":\"" + Checkpurchases.ONE_WEEK + "\",\"price\":\"$0.99\"}");
        In_App_MainActivity a = Robolectric.buildActivity(In_App_MainActivity.class).create().get();
        String[] prices = {"$9.99", "$4.99", "$1.99", "$0.99"};
        for (int i = 0; i < PLANS.length; i++) assertEquals(prices[i], ((TextView) a.findViewById(PRICES[i])).getText().toString());
        a.findViewById(R.id.lifetime_rr).performClick();
        // Clicking the lifetime plan shows "Billing Unavailable!" and leaves isPurchase false.
        assertEquals("Billing Unavailable!", ShadowToast.getTextOfLatestToast());
        assertFalse(Checkpurchases.isPurchase);
    }

    @Test
    public void onlyAPaidPlanOfThisAppCountsAndThenTheScreensHideTheirAds() throws Exception {
        // Neither a state-4 purchase of this app's one-month plan nor a state-0 purchase of
        // another sku sets isPurchase. An empty list keeps it false, and the background screen
        // then shows its ad area.
        Checkpurchases.updatePurchases(Arrays.asList(purchase(Checkpurchases.ONE_MONTH, 4), purchase("other_app_sku", 0)));
        assertFalse(Checkpurchases.isPurchase);
        Checkpurchases.updatePurchases(Collections.emptyList());
        assertFalse(Checkpurchases.isPurchase);
        assertEquals(View.VISIBLE, Robolectric.buildActivity(BackgroundActivity.class).setup().get().findViewById(R.id.ad_rr).getVisibility());

        // A state-0 lifetime purchase sets isPurchase, and screens set up afterwards hide ad_rr.
        Checkpurchases.updatePurchases(Collections.singletonList(purchase(Checkpurchases.LIFETIME, 0)));
        assertTrue(Checkpurchases.isPurchase);
        assertEquals(View.GONE, Robolectric.buildActivity(BackgroundActivity.class).setup().get().findViewById(R.id.ad_rr).getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(Layout_MainActivity.class).setup().get().findViewById(R.id.ad_rr).getVisibility());
    }
}
