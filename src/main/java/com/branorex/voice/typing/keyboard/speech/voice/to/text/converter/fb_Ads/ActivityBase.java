/*
 * Application subclass that, at process start, initializes Firebase, billing and the AdMob and
 * Audience Network SDKs, then loads ad unit IDs and ad-choice numbers into static fields and into
 * Remote. With a network, get_Remote_Ads_Value fetches one Remote Config JSON string, parses it,
 * saves it to the "save_ads" preferences, reads it back into the statics and copies it into
 * Remote. Offline, Remote gets empty IDs and default numbers instead. The fetch is asynchronous,
 * so code that reads Remote before the callback runs sees whatever Remote held before. Two static
 * helpers report whether this package's keyboard is enabled and whether its service is the default
 * input method.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fb_Ads;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service.CustomKeyboardService;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities.NetworkConnection_class;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBase extends Application {
    public static String perameter;
    /**
     * clck is the "click" value from the JSON, defaulting to 3 when read back from preferences or
     * reset.
     */
    public static int keyboard_fb_banner, clck;
    public static String ad_banr, ad_inter, ad_ntv, f_bnr, f_inter, f_ntv;
    int fce;
    /**
     * Integers from the "admob_fb_ads_value_*" keys; each falls back to 0 when missing from
     * preferences or when the config is empty.
     */
    public static int adkey_splash_intest, adkey_intest_main, adkey_native, adkey_banner;


    @Override
    public void onCreate() {
        super.onCreate();


        // Must run before FirebaseRemoteConfig.getInstance() in get_Remote_Ads_Value, which is
        // called right after.
        FirebaseApp.initializeApp(getApplicationContext());

        NetworkConnection_class networkConnection_class = new NetworkConnection_class();
        if (networkConnection_class.isNetworkConnected(this)) {
            get_Remote_Ads_Value();
            Log.d("ffnet", " Internet Connected");
        } else {
            Log.d("ffnet", " No Internet");
            // Only Remote is reset on this path; the ActivityBase statics keep Java defaults, so
            // ad_banr stays null and clck and keyboard_fb_banner stay 0, unlike the 3 and 1 used
            // in the online reset.
            Remote.banner = "";
            Remote.intersal = "";
            Remote.ntve = "";
            Remote.fb_inter = "";
            Remote.fb_bnr = "";
            Remote.fb_ntv = "";

            Remote.click = 3;
            Remote.splash_inter = 0;
            Remote.main_inter = 0;
            Remote.key_ntv = 0;
            Remote.key_banr = 0;

        }

        // Billing and both ad SDKs are initialized whether or not a network was found.
        Checkpurchases.setup_billing_client(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AudienceNetworkAds.initialize(this);

        if (networkConnection_class.isNetworkConnected(this)) Log.d("ffnet", " Internet Connected");
        else Log.d("ffnet", " No Internet");

    }

    /**
     * Results land only in the completion listener, so callers cannot rely on the statics or
     * Remote being filled when this method returns.
     */
    public void get_Remote_Ads_Value() {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // An interval of 0 makes every fetch go to the server instead of reusing a recently
        // fetched config. The settings call is not awaited before the fetch starts.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            firebaseRemoteConfig.activate();
                            perameter = firebaseRemoteConfig.getString("customkeyboardhindi");
                            Log.d("khihid", "get_Remote_Ads_Value: " + perameter);

                            try {
                                Log.d("hdhdhd", "onComplete: " + perameter.toString());
                                // Keys are read in order and any missing key throws, so fields
                                // read before it keep new values while later ones keep old values,
                                // and nothing is saved. Because perameter is non-empty, that
                                // partial mix is still copied into Remote.
                                JSONObject object = new JSONObject(perameter);
                                clck = object.getInt("click");

                                ad_banr = object.getString("admob_banner");
                                ad_inter = object.getString("admob_intersitial");
                                ad_ntv = object.getString("admob_native");
                                f_bnr = object.getString("fb_banner");
                                f_inter = object.getString("fb_intersitail");
                                f_ntv = object.getString("fb_native");
                                adkey_splash_intest = object.getInt("admob_fb_ads_value_splash");
                                adkey_intest_main = object.getInt("admob_fb_ads_value_intestritial");
                                adkey_native = object.getInt("admob_fb_ads_value_native");
                                adkey_banner = object.getInt("admob_fb_ads_value_banner");

                                keyboard_fb_banner = object.getInt("keyboard_fb_banner");


                                // apply() updates the in-memory preferences at once, so the
                                // read-back below returns the values just written, not older ones.
                                SharedPreferences saveAdsPreferences = getSharedPreferences("save_ads", MODE_PRIVATE);
                                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = saveAdsPreferences.edit();
                                editor.putString("admob_banner", ad_banr);
                                editor.putString("admob_intersitial", ad_inter);
                                editor.putString("admob_native", ad_ntv);
                                editor.putString("fb_banner", f_bnr);
                                editor.putString("fb_intersitail", f_inter);
                                editor.putString("fb_native", f_ntv);

                                editor.putInt("admob_fb_ads_value_splash", adkey_splash_intest);
                                editor.putInt("admob_fb_ads_value_intestritial", adkey_intest_main);
                                editor.putInt("admob_fb_ads_value_native", adkey_native);
                                editor.putInt("admob_fb_ads_value_banner", adkey_banner);
                                // keyboard_fb_banner is stored under "SNOW_DENSITY", and it reads
                                // back with a default of 1.
                                editor.putInt("SNOW_DENSITY", keyboard_fb_banner);
                                editor.putInt("click", clck);
                                editor.apply();

                                SharedPreferences sharedPreferences = getSharedPreferences("save_ads", MODE_PRIVATE);
                                ad_banr = sharedPreferences.getString("admob_banner", "");
                                ad_inter = sharedPreferences.getString("admob_intersitial", "");
                                ad_ntv = sharedPreferences.getString("admob_native", "");
                                f_bnr = sharedPreferences.getString("fb_banner", "");
                                f_inter = sharedPreferences.getString("fb_intersitail", "");
                                f_ntv = sharedPreferences.getString("fb_native", "");

                                clck = sharedPreferences.getInt("click", 3);
                                adkey_splash_intest = sharedPreferences.getInt("admob_fb_ads_value_splash", 0);
                                adkey_intest_main = sharedPreferences.getInt("admob_fb_ads_value_intestritial", 0);
                                adkey_native = sharedPreferences.getInt("admob_fb_ads_value_native", 0);
                                adkey_banner = sharedPreferences.getInt("admob_fb_ads_value_banner", 0);
                                // Reads the same "SNOW_DENSITY" key written above, so the default
                                // of 1 applies only if that write were absent.
                                keyboard_fb_banner = sharedPreferences.getInt("SNOW_DENSITY", 1);


                            } catch (JSONException e) {
                                Log.d("gfgfd", "onComplete: " + e.toString());
                                e.printStackTrace();
                            }
                        }

                        // When the config is empty, only the statics are reset and Remote is left
                        // untouched, so it keeps its prior values. keyboard_fb_banner is never
                        // copied into Remote in either branch.
                        if (perameter == null || perameter.equals("")) {
                            ad_banr = "";
                            ad_inter = "";
                            ad_ntv = "";
                            f_bnr = "";
                            f_inter = "";
                            f_ntv = "";

                            clck = 3;
                            adkey_splash_intest = 0;
                            adkey_intest_main = 0;
                            adkey_native = 0;
                            adkey_banner = 0;
                            keyboard_fb_banner = 1;

                        } else {

                            Remote.banner = ad_banr;
                            Remote.intersal = ad_inter;
                            Remote.ntve = ad_ntv;
                            Remote.fb_bnr = f_bnr;
                            Remote.fb_inter = f_inter;
                            Remote.fb_ntv = f_ntv;

                            Remote.click = clck;
                            Remote.splash_inter = adkey_splash_intest;
                            Remote.main_inter = adkey_intest_main;
                            Remote.key_ntv = adkey_native;
                            Remote.key_banr = adkey_banner;


                        }

                        // Logs Remote.intersal after either branch, which shows whether the
                        // fetched interstitial ID reached Remote.
                        Log.d("intes_id_check", "get_Remote_Ads_Value: " + Remote.intersal);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // The completion listener above also runs when the fetch fails, so failures
                    // are still handled there through the perameter check.
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });
    }


    /**
     * Returns true if the text of the enabled input method list contains this package name
     * anywhere, which is a substring match on the list's string form, not a comparison of
     * components.
     */
    public static boolean KeyboardIsEnabled(Context context) {
        return ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList()
                .toString().contains(context.getPackageName());
    }


    /**
     * Returns true only when the default-input-method secure setting names exactly
     * CustomKeyboardService in this package. A null or malformed setting makes unflattenFromString
     * return null, so equals is false.
     */
    public static boolean KeyboardIsSet(Context context) {
        try {
            return new ComponentName(context.getApplicationContext(), CustomKeyboardService.class)
                    .equals(ComponentName.unflattenFromString(Settings.Secure.getString(context.getApplicationContext()
                            .getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)));
        } catch (Exception e) {
            // Any exception while reading the setting is reported as "not set".
            return false;
        }
    }


}
