/*
 * Lets the user browse keyboard background categories in four swipeable tabs, preview the
 * keyboard, and see a bottom banner ad. onCreate fills a ViewPagerAdapter with the Gradient,
 * Images, Sports and Flags fragments before initViews binds it to the tabs. It also sets
 * MainActivity_new.backpressed_keyboad_hide to 1 and publishes the keyboard card and ad row in
 * static fields, so CustomEditText can swap them when back is pressed. The floating button reads
 * the system default input method and toggles the card against the ad row only if that method is
 * this app's keyboard service; otherwise it offers the input method picker. Unless a purchase is
 * recorded, Remote.key_banr picks an AdMob adaptive banner or a 50dp Facebook banner, and the
 * AdMob view follows the activity's pause, resume and destroy.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters.ViewPagerAdapter;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fragments.backgroud.FlagsFragment;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fragments.backgroud.GradientFragment;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fragments.backgroud.ImagesFragment;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fragments.backgroud.SportsFragment;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;

public class BackgroundActivity extends AppCompatActivity {
    LinearLayout change_image_from_gallery;

    /**
     * Assigned in onCreate and cleared in onDestroy. CustomEditText reads these while
     * backpressed_keyboad_hide is 1.
     */
    public static CardView keyboard_cv_bg_actv;
    /**
     * Banner area shown in place of the keyboard card: the button and CustomEditText always set it
     * to the opposite visibility of keyboard_cv_bg_actv, and it is hidden outright for purchasers.
     */
    public static RelativeLayout ad_rr_bg_actv;
    /**
     * Target of showKeyboard; as a CustomEditText it also routes the back key to the card and ad
     * toggle while flag value 1 is set.
     */
    CustomEditText keyboard_check_et;
    ViewPager viewPager;
    TabLayout tabLayout;

    private FirebaseRemoteConfig firebaseRemoteConfig;
    private String adkey;

    private FrameLayout adContainerView_admob;
    private boolean initialLayoutComplete = false;
    /**
     * Null unless the AdMob branch ran, which is why each lifecycle hook checks it before use.
     */
    private AdManagerAdView  admob_adView;
    RelativeLayout adContainer_fb;

    ViewPagerAdapter viewPagerAdapter;
    /**
     * Recomputed on every button tap from the secure setting, so it reflects keyboard changes made
     * in system settings since the last tap.
     */
    boolean iskeyboardSetasdefault = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);


        // With only DISPLAY_SHOW_CUSTOM set, the title and home options are cleared and the bar
        // shows just the custom layout set next.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.background_custom_action_bar);

        // Value 1 makes CustomEditText.onKeyPreIme act on this screen's static views rather than
        // another screen's.
        MainActivity_new.backpressed_keyboad_hide=1;
        keyboard_cv_bg_actv = findViewById(R.id.keyboard_cv);
        keyboard_check_et = findViewById(R.id.keyboard_check_et);
        ad_rr_bg_actv = findViewById(R.id.ad_rr);
        change_image_from_gallery = findViewById(R.id.more_keyboards);
        change_image_from_gallery.setOnClickListener(v -> startActivity(new Intent(BackgroundActivity.this, Set_image_from_gallery.class)));
        FloatingActionButton fab = findViewById(R.id.keyboard_fab);


        fab.setOnClickListener(view -> {
            // The setting holds the default keyboard as a flattened component name, package then
            // class, which is compared case-insensitively with this app's keyboard service below.
            String getdefault_keyboard = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            Log.d("getdefault_keyboard",getdefault_keyboard);


            if (getdefault_keyboard.equalsIgnoreCase("com.branorex.voice.typing.keyboard.speech.voice.to.text.converter/.Service.CustomKeyboardService")){
                Log.d("getdefault_keyboard","our keyboard is set as default");
                iskeyboardSetasdefault = true;

            } else{
                Log.d("getdefault_keyboard","our keyboard is not set as default");
                iskeyboardSetasdefault = false;
            }
            // Only GONE and VISIBLE are handled: GONE raises the soft keyboard, shows the card and
            // hides the ads, and VISIBLE does the reverse; an INVISIBLE card is left alone.
            if(iskeyboardSetasdefault){
                if (keyboard_cv_bg_actv.getVisibility() == View.GONE ) {
                    showKeyboard(keyboard_check_et);
                    keyboard_cv_bg_actv.setVisibility(View.VISIBLE);
                    ad_rr_bg_actv.setVisibility(View.GONE);
                } else if (keyboard_cv_bg_actv.getVisibility() == View.VISIBLE) {
                    closeKeyboard();
                    keyboard_cv_bg_actv.setVisibility(View.GONE);
                    ad_rr_bg_actv.setVisibility(View.VISIBLE);
                }
            }else{
                // The dialog explains that the keyboard must be enabled first; Done dismisses it
                // and opens the system input method picker, where only enabled keyboards appear.
                new AlertDialog.Builder(BackgroundActivity.this)
                        .setTitle("Alert!")
                        .setMessage("Make sure to enable first to see keyboard in the list.If you don't see the keyboard in the list then enable it first.")
                        .setCancelable(true)

                        .setPositiveButton("Done", (dialog, which) -> {
                            dialog.dismiss();
                            InputMethodManager imeManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imeManager.showInputMethodPicker();
                        })


                        .create().show();
            }

        });

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed and the
        // others stop at started; tab order and titles follow the addFragment calls, Gradient
        // first.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPagerAdapter.addFragment(new GradientFragment(), "Gradient");
        viewPagerAdapter.addFragment(new ImagesFragment(), "Images");
        viewPagerAdapter.addFragment(new SportsFragment(), "Sports");
        viewPagerAdapter.addFragment(new FlagsFragment(), "Flags");

        // Must run after the four fragments are added, because setupWithViewPager builds the tabs
        // from the adapter's page titles.
        initViews();

        // Remote config gets default fetch settings and in-app defaults from remote_config_params;
        // both set calls are asynchronous and nothing here waits for them.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        firebaseRemoteConfig.setConfigSettingsAsync(builder.build());
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_params);

        ///////////////////////////////////////////INITIALISE ADS//////////////////////////////////////////////////////////////////////////
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The callback is empty, so the banner loading below does not wait for initialization
            // to finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adContainerView_admob = findViewById(R.id.ad_view_container);
        adContainer_fb= findViewById(R.id.ad_banner_50);


        //key_banr:1=fb_ad,0=admob_ad
        if(Checkpurchases.isPurchase){
            // Purchasers get no banner of either kind and the whole ad row is hidden, though
            // MobileAds was already initialized above.
            ad_rr_bg_actv.setVisibility(View.GONE);
        }else{
            // A key_banr value other than 0 or 1 loads no banner and leaves both containers as the
            // layout declares them.
            if(Remote.key_banr==0){
                adContainerView_admob.setVisibility(View.VISIBLE);
                adContainer_fb.setVisibility(View.GONE);
                adContainerView_admob.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (!initialLayoutComplete) {
                                    initialLayoutComplete = true;
                                }
                            }
                        });
                // Runs during onCreate, before the container is measured, so getAdSize sees width
                // 0 and falls back to the full screen width.
                loadBanner_admob(getAdSize());

            } else if(Remote.key_banr==1) {
                adContainerView_admob.setVisibility(View.GONE);
                adContainer_fb.setVisibility(View.VISIBLE);
                loadAdFifty_fb();

            }
        }

    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPause() {
        if (admob_adView != null) {
            admob_adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();

        if (admob_adView != null) {
            admob_adView.resume();
        }
        // Restores flag 1 on every return, so the back key targets this screen's views again after
        // another screen has been in front.
        MainActivity_new.backpressed_keyboad_hide=1;

    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (admob_adView != null) {
            admob_adView.destroy();
        }
        // A newer instance may already hold the static views; only this screen's are let go.
        if (keyboard_cv_bg_actv == findViewById(R.id.keyboard_cv)) {
            keyboard_cv_bg_actv = null;
            ad_rr_bg_actv = null;
        }
        super.onDestroy();
    }
    /**
     * Builds a fresh AdManagerAdView for unit Remote.banner, replaces anything in the container
     * with it, fixes its size and then requests an ad; the light blue background shows until the
     * ad fills the view.
     */
    private void loadBanner_admob(AdSize adSize) {
        admob_adView = new AdManagerAdView(BackgroundActivity.this);
        admob_adView.setAdUnitId(Remote.banner);
        admob_adView.setBackgroundColor(
                getResources().getColor(android.R.color.holo_blue_light));
        adContainerView_admob.removeAllViews();
        adContainerView_admob.addView(admob_adView);

        admob_adView.setAdSizes(adSize);

        // Create an ad request.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // Start loading the ad in the background.
        admob_adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for an anchored adaptive banner in the
     * current orientation. Example: width 0 before layout, screen 1080 px at density 2.75 gives
     * 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView_admob.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive banner with for the current orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Creates a 50dp-high Facebook banner for unit Remote.fb_bnr and appends it to the container
     * without clearing it; every listener callback is empty, so load errors and clicks get no
     * handling.
     */
    private void loadAdFifty_fb() {
        AdView adView_fifty_fb = new AdView(BackgroundActivity.this, Remote.fb_bnr, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer_fb.addView(adView_fifty_fb);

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

    /**
     * Focus comes first because showSoftInput opens the keyboard only for the view that has focus;
     * the cursor is then moved to the end of any existing text.
     */
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Hides the soft keyboard through the window token of the currently focused view, which after
     * showKeyboard is keyboard_check_et.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Static helper that hides the keyboard for any activity, but only when the input method
     * reports it is accepting text; it uses the token of that activity's focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        INPUT_METHOD_SERVICE);
        if(inputMethodManager.isAcceptingText()){
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(),
                    0
            );
        }
    }

}
