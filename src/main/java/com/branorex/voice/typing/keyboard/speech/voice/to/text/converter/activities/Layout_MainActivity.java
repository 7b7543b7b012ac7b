/*
 * Lets the user pick one of five keyboard layouts, stores the choice as an int under
 * "keyboard_layout" in the default shared preferences, and shows a banner ad unless a purchase
 * flag is set. onCreate binds the views, marks the active layout's button through
 * applied_button_check, reads the banner network key from Remote Config, then wires each apply
 * button. A click on an apply button saves its number from 1 to 5, restarts the activity with its
 * own intent so the screen is rebuilt, and may show an interstitial. A floating button checks
 * whether this app's keyboard service is the system default: if it is, the button toggles a test
 * field and keyboard panel against the ad area, and if not, it offers the system input method
 * picker. The AdMob banner view is kept in a field so the lifecycle callbacks can pause, resume
 * and destroy it.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;

public class Layout_MainActivity extends AppCompatActivity {
    /**
     * The five apply buttons; applied_button_check disables the one whose number matches the
     * stored layout and labels it as applied, and enables and relabels the other four.
     */
    Button qwerty_Applybutton,qwertz_Applybutton,qzerty_Applybutton,azerty_Applybutton,abcde_Applybutton;

    SharedPreferences sharedPreferences;
    /**
     * One editor is kept for the activity's life. Each click puts a value and calls apply, which
     * updates the in-memory preferences at once and writes to disk later, so the following
     * applied_button_check already reads the new value.
     */
    SharedPreferences.Editor editor;
    Adintestritialclass adintestritialclass;

    /**
     * Shared by both global layout listeners registered in onCreate: the first onGlobalLayout to
     * run flips it and loads the banner, and every later callback from either listener returns
     * without loading.
     */
    private boolean initialLayoutComplete = false;

    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Banner network key read from Remote Config and compared ignoring case: "0" shows the AdMob
     * container and "1" the Facebook one.
     */
    private String adkey;
    private FrameLayout adContainerView_admob;
    private AdManagerAdView admob_adView;
    RelativeLayout adContainer_fb;

    /**
     * Text field that takes focus when the test keyboard panel opens, so the input method shows
     * over it.
     */
    CustomEditText keyboard_check_et;
    /**
     * Static, so other classes can reach these views without an instance; each onCreate overwrites
     * them with the views of the newest instance, and its onDestroy clears them if still its own.
     */
    public static CardView keyboard_cv_layout;
    public static RelativeLayout ad_rr_layout;

    /**
     * Recomputed on every floating button click from the system's default input method setting.
     */
    boolean iskeyboardSetasdefault=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_main);

        setTitle("Layout Change");


        qwerty_Applybutton=findViewById(R.id.btn_qwerty_apply);
        qwertz_Applybutton=findViewById(R.id.btn_qwertz_apply);
        qzerty_Applybutton=findViewById(R.id.btn_qzerty_apply);
        azerty_Applybutton=findViewById(R.id.btn_azerty_apply);
        abcde_Applybutton=findViewById(R.id.btn_abcde_apply);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        editor=sharedPreferences.edit();

        adintestritialclass=new Adintestritialclass(this);

        keyboard_cv_layout=findViewById(R.id.keyboard_cv);
        keyboard_check_et=findViewById(R.id.keyboard_check_et);
        ad_rr_layout=findViewById(R.id.ad_rr);

        // Set on every creation, including the restarts triggered by the apply buttons.
        MainActivity_new.backpressed_keyboad_hide=3;


        // Runs before any click, so the button states reflect the saved layout as soon as the
        // screen appears.
        applied_button_check();

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
        // Default settings are applied first, then defaults from an XML resource, so keys missing
        // from fetched values fall back to the XML entries.
        firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings.build());
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_params);
        // Fills adkey, which the branch below needs; see fetchRemoteTitle for which values it can
        // hold at this point.
        fetchRemoteTitle();


        adContainerView_admob = findViewById(R.id.ad_view_container);
        adContainer_fb = findViewById(R.id.ad_banner_50);

        // With a purchase the whole ad area is hidden and no banner is requested.
        if(Checkpurchases.isPurchase){
            ad_rr_layout.setVisibility(View.GONE);
        }else {
            if(adkey.equalsIgnoreCase("0")) {
                adContainerView_admob.setVisibility(View.VISIBLE);
                adContainer_fb.setVisibility(View.GONE);

                // The banner width depends on the container's laid-out width, so the request waits
                // for a layout pass instead of running here.
                adContainerView_admob.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (!initialLayoutComplete) {
                                    initialLayoutComplete = true;
                                    // Now that the ad container has been laid out and we have a width, we can request an ad.
                                    loadBanner_admob(getAdSize());
                                }
                            }
                        });
            }
            else if(adkey.equalsIgnoreCase("1")) {
                adContainerView_admob.setVisibility(View.GONE);
                adContainer_fb.setVisibility(View.VISIBLE);
                loadAdFifty_fb();
            }

            // Registered whatever adkey holds; because initialLayoutComplete is shared, at most
            // one of the two listeners issues the AdMob request.
            adContainerView_admob.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (!initialLayoutComplete) {
                                initialLayoutComplete = true;
                                // Now that the ad container has been laid out and we have a width, we can request an ad.
                                loadBanner_admob(getAdSize());
                            }
                        }
                    });
        }

        // Each apply handler takes the same steps and differs only in the number stored: 1 QWERTY,
        // 2 QWERTZ, 3 QZERTY, 4 AZERTY, 5 ABCDE.
        qwerty_Applybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("keyboard_layout",1);
                editor.apply();
                applied_button_check();
                // finish followed by startActivity with the same intent rebuilds the screen;
                // overridePendingTransition(0, 0) around both steps removes the exit and entry
                // animations, so the restart looks like an in-place refresh.
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);

                // Interstitial only for non-purchasers; Remote.main_inter 0 picks the AdMob call,
                // 1 the Facebook call, and any other value shows none.
                if(!Checkpurchases.isPurchase){
                    if(Remote.main_inter==0) {
                        adintestritialclass.showInterstitial_admob();
                    }else if(Remote.main_inter==1){
                        adintestritialclass.showfbintestritial();
                    }
                }
            }
        });
        qwertz_Applybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("keyboard_layout",2);
                editor.apply();
                applied_button_check();
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);

                if(!Checkpurchases.isPurchase){
                    if(Remote.main_inter==0) {
                        adintestritialclass.showInterstitial_admob();
                    }else if(Remote.main_inter==1){
                        adintestritialclass.showfbintestritial();
                    }
                }
            }
        });
        qzerty_Applybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("keyboard_layout",3);
                editor.apply();
                applied_button_check();
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);

                if(!Checkpurchases.isPurchase){
                    if(Remote.main_inter==0) {
                        adintestritialclass.showInterstitial_admob();
                    }else if(Remote.main_inter==1){
                        adintestritialclass.showfbintestritial();
                    }
                }
            }
        });
        azerty_Applybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("keyboard_layout",4);
                editor.apply();
                applied_button_check();
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);

                if(!Checkpurchases.isPurchase){
                    if(Remote.main_inter==0) {
                        adintestritialclass.showInterstitial_admob();
                    }else if(Remote.main_inter==1){
                        adintestritialclass.showfbintestritial();
                    }
                }
            }
        });
        abcde_Applybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("keyboard_layout",5);
                editor.apply();
                applied_button_check();
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);

                if(!Checkpurchases.isPurchase){
                    if(Remote.main_inter==0) {
                        adintestritialclass.showInterstitial_admob();
                    }else if(Remote.main_inter==1){
                        adintestritialclass.showfbintestritial();
                    }
                }
            }
        });
    }
    /**
     * Reads the stored layout, defaulting to 1 (QWERTY) when nothing was saved. For example, value
     * 3 disables the QZERTY button, labels it "Applied QZERTY" and sets the other four to enabled
     * with "Apply ..." labels. A value outside 1 to 5 matches no branch and leaves the buttons as
     * they are.
     */
    public void applied_button_check(){

        int checklayout_value = sharedPreferences.getInt("keyboard_layout", 1);
        if(checklayout_value==1){
            qwerty_Applybutton.setEnabled(false);
            qwerty_Applybutton.setText("Applied QWERTY");

            qwertz_Applybutton.setEnabled(true);
            qwertz_Applybutton.setText("Apply QWERTZ");

            qzerty_Applybutton.setEnabled(true);
            qzerty_Applybutton.setText("Apply QZERTY");

            azerty_Applybutton.setEnabled(true);
            azerty_Applybutton.setText("Apply AZERTY");

            abcde_Applybutton.setEnabled(true);
            abcde_Applybutton.setText("Apply ABCDEF");
        }else if(checklayout_value==2){
            qwerty_Applybutton.setEnabled(true);
            qwerty_Applybutton.setText("Apply QWERTY");

            qwertz_Applybutton.setEnabled(false);
            qwertz_Applybutton.setText("Applied QWERTZ");

            qzerty_Applybutton.setEnabled(true);
            qzerty_Applybutton.setText("Apply QZERTY");

            azerty_Applybutton.setEnabled(true);
            azerty_Applybutton.setText("Apply AZERTY");

            abcde_Applybutton.setEnabled(true);
            abcde_Applybutton.setText("Apply ABCDEF");
        }
        else if(checklayout_value==3){
            qwerty_Applybutton.setEnabled(true);
            qwerty_Applybutton.setText("Apply QWERTY");

            qwertz_Applybutton.setEnabled(true);
            qwertz_Applybutton.setText("Apply QWERTZ");

            qzerty_Applybutton.setEnabled(false);
            qzerty_Applybutton.setText("Applied QZERTY");

            azerty_Applybutton.setEnabled(true);
            azerty_Applybutton.setText("Apply AZERTY");

            abcde_Applybutton.setEnabled(true);
            abcde_Applybutton.setText("Apply ABCDEF");
        }
        else if(checklayout_value==4){
            qwerty_Applybutton.setEnabled(true);
            qwerty_Applybutton.setText("Apply QWERTY");

            qwertz_Applybutton.setEnabled(true);
            qwertz_Applybutton.setText("Apply QWERTZ");

            qzerty_Applybutton.setEnabled(true);
            qzerty_Applybutton.setText("Apply QZERTY");

            azerty_Applybutton.setEnabled(false);
            azerty_Applybutton.setText("Applied AZERTY");

            abcde_Applybutton.setEnabled(true);
            abcde_Applybutton.setText("Apply ABCDEF");
        }
        else if(checklayout_value==5){
            qwerty_Applybutton.setEnabled(true);
            qwerty_Applybutton.setText("Apply QWERTY");

            qwertz_Applybutton.setEnabled(true);
            qwertz_Applybutton.setText("Apply QWERTZ");

            qzerty_Applybutton.setEnabled(true);
            qzerty_Applybutton.setText("Apply QZERTY");

            azerty_Applybutton.setEnabled(true);
            azerty_Applybutton.setText("Apply AZERTY");

            abcde_Applybutton.setEnabled(false);
            abcde_Applybutton.setText("Applied ABCDE");
        }

        // Set here rather than in onCreate, so each call to this method installs a fresh listener
        // that replaces the previous one on the same button.
        FloatingActionButton keyboardFab = findViewById(R.id.keyboard_fab);
        keyboardFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Component name of the current system default input method, compared ignoring
                // case against this app's keyboard service component.
                String getdefault_keyboard= Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                Log.d("getdefault_keyboard",getdefault_keyboard);

                if(getdefault_keyboard.equalsIgnoreCase("com.branorex.voice.typing.keyboard.speech.voice.to.text.converter/.Service.CustomKeyboardService")){
                    Log.d("getdefault_keyboard","our keyboard is set as default");
                    iskeyboardSetasdefault=true;
                }else {
                    Log.d("getdefault_keyboard","our keyboard is not set as default");
                    iskeyboardSetasdefault=false;
                }

                if(iskeyboardSetasdefault) {
                    // Toggles between the keyboard panel and the ad area: opening shows the soft
                    // keyboard on the test field and hides the ads, while closing hides the
                    // keyboard and brings the ads back. INVISIBLE matches neither branch, so
                    // nothing changes.
                    if (keyboard_cv_layout.getVisibility() == View.GONE) {
                        showKeyboard(keyboard_check_et);
                        keyboard_cv_layout.setVisibility(View.VISIBLE);
                        ad_rr_layout.setVisibility(View.GONE);
                    } else if (keyboard_cv_layout.getVisibility() == View.VISIBLE) {
                        closeKeyboard();
                        keyboard_cv_layout.setVisibility(View.GONE);
                        ad_rr_layout.setVisibility(View.VISIBLE);
                    }
                }else {
                    // With another keyboard as default, the dialog's button opens the system
                    // picker so the user can switch; a keyboard that is not enabled does not
                    // appear there.
                    new AlertDialog.Builder(Layout_MainActivity.this)
                            .setTitle("Alert!")
                            .setMessage("Make sure to enable first to see keyboard in the list.If you don't see the keyboard in the list then enable it first.")
                            .setCancelable(true)
                            // Dismiss the dialog, then let the user pick an input method.
                            .setPositiveButton("Done", (dialogInterface, i) -> {
                                dialogInterface.dismiss();

                                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imeManager.showInputMethodPicker();
                            })


                            .create().show();
                }
            }
        });
    }


    @Override
    public void onPause() {
        // The ad view is paused before super.onPause and resumed after super.onResume; it stays
        // null until a banner is requested, hence the checks.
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
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // The ad view is destroyed before the static views are cleared and super.onDestroy runs.
        if (admob_adView != null) {
            admob_adView.destroy();
        }
        // A restarted screen has already put its own views in the static fields; only this
        // screen's are let go.
        if (keyboard_cv_layout == findViewById(R.id.keyboard_cv)) {
            keyboard_cv_layout = null;
            ad_rr_layout = null;
        }
        super.onDestroy();
    }


    /**
     * Builds a new ad view on each call with the unit id from Remote.banner and keeps it in
     * admob_adView for the lifecycle callbacks; removeAllViews runs first so the container never
     * holds more than one ad view.
     */
    private void loadBanner_admob(AdSize adSize) {

        admob_adView = new AdManagerAdView(this);
        admob_adView.setAdUnitId(Remote.banner);
        admob_adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        adContainerView_admob.removeAllViews();
        adContainerView_admob.addView(admob_adView);

        admob_adView.setAdSizes(adSize);

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        admob_adView.loadAd(adRequest);
    }

    /**
     * Converts the container's width from pixels to dp for the anchored adaptive banner size. For
     * example, a 1080 px wide container at density 2.75 gives 1080 / 2.75 = 392.7, which the int
     * cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Is 0 before the container has been measured, which triggers the fallback below.
        float adWidthPixels = adContainerView_admob.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAdFifty_fb() {
        // A fixed 50 dp high banner using the unit id from Remote.fb_bnr, added to the container
        // before loading so it shows once filled.
        AdView adView = new AdView(this, Remote.fb_bnr, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        adContainer_fb.addView(adView);

        // Every callback is empty, so an error, a fill, a click or an impression causes no change
        // on this screen.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }

    /**
     * Starts an asynchronous fetch-and-activate and then reads the banner key right away, so the
     * read sees the values active at call time (the XML defaults or values activated earlier), not
     * those of this fetch. The listener is bound to the activity, so it is dropped when the
     * activity stops; on success it only stores the result in a local.
     */
    private void fetchRemoteTitle() {
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                }
            }
        });
        adkey = firebaseRemoteConfig.getString("admob_fb_ads_value_banner");
    }

    /**
     * Focus is requested before showSoftInput, which acts on the focused view; the selection then
     * places the cursor after the last character.
     */
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, 0);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Hides the input method for the window of whichever view currently has focus, using the
     * application context's input method manager.
     */
    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    /**
     * Adds nothing to the default back behaviour.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }



}
