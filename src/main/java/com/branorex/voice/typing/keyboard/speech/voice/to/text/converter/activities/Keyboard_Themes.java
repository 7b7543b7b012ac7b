/*
 * Shows a two-column grid of keyboard themes, each a name and a preview drawable, with a bottom
 * banner ad. onCreate builds the theme entries into the public static list field and hands that
 * same list to Default_Theme_Adapter, so grid positions match list indices. Unless a purchase is
 * recorded, Remote.key_banr picks between two banners: the AdMob path initializes MobileAds and
 * loads an adaptive banner once the container is laid out, and the other path loads a 50dp
 * Facebook banner. Whichever banner is created is kept in a field so onDestroy can release it.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters.Default_Theme_Adapter;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.Default_Theme_Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Keyboard_Themes extends AppCompatActivity {
    RecyclerView recyclerView;
    Default_Theme_Adapter default_theme_adapter;
    /**
     * Rebuilt from scratch in every onCreate, replacing the list an earlier instance published; it
     * holds 31 entries, Default first.
     */
    public static ArrayList<Default_Theme_Model> list;

    TextView adloadingtv;

    public static int t_1 =1;

    private FrameLayout adContainerView;
    /**
     * Set only on the AdMob path, and only once the posted runnable runs, so it may still be null
     * at destroy.
     */
    AdView adView;
    /**
     * Set only on the Facebook path; at most one of the two banner fields is non-null.
     */
    com.facebook.ads.AdView adView_fifty_fb;
    TextView t1;
    Adintestritialclass adintestritialclass;
    RelativeLayout adContainer_fb_bottom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_themes);

        // Hides the action bar when the theme provides one; the null check covers themes without
        // it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();


        }


        recyclerView = findViewById(R.id.recycler);

        // Container for the Facebook banner; the AdMob container is looked up inside banner().
        adContainer_fb_bottom = findViewById(R.id.ad_banner_50);
        //ad
        if(!Checkpurchases.isPurchase){
            //key_banr:1=fb_ad,0=admob_ad
            if(Remote.key_banr==0){
                // Values of key_banr other than 0 and 1 reach neither branch, so no banner loads.
                banner();
            } else if(Remote.key_banr==1) {

                loadAdFifty_fb_ad_bottom();
            }
        }


        //arraylist
        list = new ArrayList<>();
        // The order of these calls is the order shown in the grid, two per row.
        list.add(new Default_Theme_Model("Default",R.drawable.default_theme));
        list.add(new Default_Theme_Model("Theme 1",R.drawable.theme_one));
        list.add(new Default_Theme_Model("Theme 2",R.drawable.theme_two));
        list.add(new Default_Theme_Model("Theme 3",R.drawable.theme_three));
        list.add(new Default_Theme_Model("Theme 4",R.drawable.theme_four));
        list.add(new Default_Theme_Model("Theme 5",R.drawable.theme_five));
        list.add(new Default_Theme_Model("Theme 6",R.drawable.theme_six));
        list.add(new Default_Theme_Model("Theme 7",R.drawable.theme_seven));
        list.add(new Default_Theme_Model("Theme 8",R.drawable.theme_eight));
        list.add(new Default_Theme_Model("Theme 9",R.drawable.theme_nine));
        list.add(new Default_Theme_Model("Theme 10",R.drawable.theme_ten));
        list.add(new Default_Theme_Model("Theme 11",R.drawable.theme_eleven));
        list.add(new Default_Theme_Model("Theme 12",R.drawable.theme_twelve));
        list.add(new Default_Theme_Model("Theme 13",R.drawable.theme_therteen));
        list.add(new Default_Theme_Model("Theme 14",R.drawable.theme_fourteen));
        list.add(new Default_Theme_Model("Theme 15",R.drawable.theme_fifteen));
        list.add(new Default_Theme_Model("Theme 16",R.drawable.theme_sixteen));
        list.add(new Default_Theme_Model("Theme 17",R.drawable.theme_seventeen));
        list.add(new Default_Theme_Model("Theme 18",R.drawable.theme_eighteen));
        list.add(new Default_Theme_Model("Theme 19",R.drawable.theme_nineteen));
        list.add(new Default_Theme_Model("Theme 20",R.drawable.theme_twenty));
        list.add(new Default_Theme_Model("Theme 21",R.drawable.theme_twenty_one));
        list.add(new Default_Theme_Model("Theme 22",R.drawable.theme_twenty_two));
        list.add(new Default_Theme_Model("Theme 23",R.drawable.theme_twenty_three));
        list.add(new Default_Theme_Model("Theme 24",R.drawable.theme_twenty_four));
        list.add(new Default_Theme_Model("Theme 25",R.drawable.theme_twenty_five));
        list.add(new Default_Theme_Model("Theme 26",R.drawable.theme_twenty_six));
        list.add(new Default_Theme_Model("Theme 27",R.drawable.theme_twenty_seven));
        list.add(new Default_Theme_Model("Theme 28",R.drawable.theme_twenty_eight));
        list.add(new Default_Theme_Model("Theme 29",R.drawable.theme_twenty_nine));
        list.add(new Default_Theme_Model("Whatsapp Keyboard",R.drawable.theme_thirty));




        // With two columns, the 31 themes fill 15 full rows and a 16th row holding only the last
        // item.
        default_theme_adapter = new Default_Theme_Adapter(Keyboard_Themes.this, list);
        recyclerView.setLayoutManager(new GridLayoutManager(Keyboard_Themes.this,2));
        recyclerView.setAdapter(default_theme_adapter);


    }

    /**
     * Creates a 50dp-high Facebook banner for unit Remote.fb_bnr, adds it to the bottom container
     * and requests an ad; the listener callbacks are empty, so errors and clicks get no handling.
     * The view stays in adView_fifty_fb for onDestroy.
     */
    private void loadAdFifty_fb_ad_bottom() {
        adView_fifty_fb = new com.facebook.ads.AdView(Keyboard_Themes.this, Remote.fb_bnr, AdSize.BANNER_HEIGHT_50);
        adContainer_fb_bottom.addView(adView_fifty_fb);

        AdListener listener_new = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        adView_fifty_fb.loadAd(adView_fifty_fb.buildLoadAdConfig().withAdListener(listener_new).build());
    }

    private void banner() {
        // Initialization is started but not awaited, so the banner request below can go out before
        // it completes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The request configuration is applied before any ad request is built, so the listed test
        // device ID applies to the banner requested on this screen.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // By the time this runs the container has normally been measured; if it has not,
                // getAdSize falls back to the screen width.
                loadBanner();
            }

            // Replaces any existing child of the container with a fresh AdView for unit
            // Remote.banner, sizes it from the container and then requests an ad.
            private void loadBanner() {
                // Create a new ad view.
                adView = new AdView(Keyboard_Themes.this);
                adView.setAdUnitId(Remote.banner);


                // Replace ad container with new ad view.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);


                com.google.android.gms.ads.AdSize adSize = getAdSize();
                adView.setAdSize(adSize);

                // Start loading the ad in the background.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }

            // Width is container pixels over density, truncated: a 1080 px container at density
            // 3.0 gives 360 dp, which selects the anchored adaptive banner for the current
            // orientation.
            private com.google.android.gms.ads.AdSize getAdSize() {
                // Determine the screen width (less decorations) to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = adContainerView.getWidth();

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                int adWidth = (int) (adWidthPixels / density);

                // Get adaptive banner with for the current orientation
                return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Keyboard_Themes.this, adWidth);
            }
        });
    }
    /**
     * Only delegates to the default handling, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** Each banner, whichever network made it, is released before the activity is torn down. */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (adView_fifty_fb != null) {
            adView_fifty_fb.destroy();
        }
        super.onDestroy();
    }
}
