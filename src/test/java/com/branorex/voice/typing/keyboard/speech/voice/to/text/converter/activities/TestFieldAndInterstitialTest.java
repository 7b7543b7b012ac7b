/*
 * Covers the test field's back key and interstitial ads. On three screens the back key in
 * CustomEditText toggles the keyboard card and the ad area in opposite directions, and
 * MainActivity_new.backpressed_keyboad_hide tells which screen is in front. Adintestritialclass
 * picks its network from Remote.main_inter. A LoadedAd put into its admob field counts how often
 * it is shown. A screen's Apply shows that ad only while Checkpurchases.isPurchase is false.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The test field's back key swaps card and ad area; interstitials by network, never for a paid user. */
public class TestFieldAndInterstitialTest extends AppTestBase {

    /** A loaded AdMob interstitial, as a fill would give; counts its showings. */
    static class LoadedAd extends InterstitialAd {
        /**
         * Number of show calls made on this ad.
         */
        int shown;

        @Override
        public void show(@NonNull Activity activity) {
            shown++;
        }
    }

    /**
     * Expects backpressed_keyboad_hide to equal screen, then presses back twice. Each press flips
     * the card between VISIBLE and GONE and gives the ad area the card's earlier visibility, so
     * two presses restore the start. For example, card VISIBLE becomes card GONE with ads VISIBLE.
     */
    private static void assertBackSwaps(Activity a, int screen) {
        assertEquals(screen, MainActivity_new.backpressed_keyboad_hide);
        View card = a.findViewById(R.id.keyboard_cv), ads = a.findViewById(R.id.ad_rr);
        CustomEditText field = a.findViewById(R.id.keyboard_check_et);
        for (int press = 0; press < 2; press++) {
            int cardBefore = card.getVisibility();
            // Returning false leaves the back key unconsumed, so it goes on to its normal
            // handling.
            assertFalse(field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(cardBefore == View.GONE ? View.VISIBLE : View.GONE, card.getVisibility());
            assertEquals(cardBefore, ads.getVisibility());
        }
    }

    @Test
    public void backKeyInTheTestFieldSwapsCardAndAdsOnTheNamedScreen() {
        // Setting up each screen sets backpressed_keyboad_hide to its own number: 1 for
        // background, 2 for gallery and 3 for layouts.
        assertBackSwaps(Robolectric.buildActivity(BackgroundActivity.class).setup().get(), 1);
        assertBackSwaps(Robolectric.buildActivity(Set_image_from_gallery.class).setup().get(), 2);
        Layout_MainActivity layouts = Robolectric.buildActivity(Layout_MainActivity.class).setup().get();
        assertBackSwaps(layouts, 3);
        // Another key leaves the screen as it is.
        int card = layouts.findViewById(R.id.keyboard_cv).getVisibility();
        ((CustomEditText) layouts.findViewById(R.id.keyboard_check_et)).onKeyPreIme(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(card, layouts.findViewById(R.id.keyboard_cv).getVisibility());
    }

    @Test
    public void interstitialLoadsFromTheChosenNetworkAndShowsOnceLoaded() {
        Activity a = Robolectric.buildActivity(MainActivity_new.class).setup().get();
        // main_inter 0 selects AdMob; it is set before the constructor, which does the loading.
        Remote.main_inter = 0;
        Adintestritialclass admob = new Adintestritialclass(a);
        idle();
        // After loading here, neither interstitial field holds an ad.
        assertNull(admob.admobInterstitialAd);
        assertNull(admob.fbInterstitialAd);
        LoadedAd ad = new LoadedAd();
        admob.admobInterstitialAd = ad;
        // The second call does not show the ad again, so one fill gives one showing.
        admob.showInterstitial_admob();
        admob.showInterstitial_admob();
        assertEquals(1, ad.shown);

        // main_inter 1 selects the fb network: its interstitial object exists after construction
        // and there is no AdMob one, and showfbintestritial must run without throwing.
        Remote.main_inter = 1;
        Adintestritialclass fb = new Adintestritialclass(a);
        idle();
        assertNotNull(fb.fbInterstitialAd);
        assertNull(fb.admobInterstitialAd);
        fb.showfbintestritial();
    }

    @Test
    public void aScreenShowsItsInterstitialOnlyToAnUnpaidUser() {
        // The paid pass runs first, then the unpaid one. isPurchase is static, so each pass sets
        // it before building the screen, and applying AZERTY shows the injected ad 0 times when
        // paid and once when not.
        for (boolean paid : new boolean[]{true, false}) {
            Checkpurchases.isPurchase = paid;
            Layout_MainActivity a = Robolectric.buildActivity(Layout_MainActivity.class).setup().get();
            LoadedAd ad = new LoadedAd();
            a.adintestritialclass.admobInterstitialAd = ad;
            a.findViewById(R.id.btn_azerty_apply).performClick();
            assertEquals(paid ? 0 : 1, ad.shown);
        }
    }
}
