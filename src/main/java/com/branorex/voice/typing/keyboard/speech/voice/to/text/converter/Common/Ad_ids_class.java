/*
 * Loads ad settings from Firebase Remote Config. It fetches the "customKeyboard" string, parses it
 * as JSON into this class's static ad ids and click count, and then copies them into Remote's
 * static fields. The work runs asynchronously, so the values are set only once the fetch task
 * completes; code that reads them earlier sees nulls and zero.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class Ad_ids_class {

    public static int clck;
    public static String ad_banr;
    public static String ad_inter;
    public static String ad_ntv;
    public static String perameter;

    public static String f_bnr;
    public static String f_inter;
    public static String f_ntv;


    public static void get_Remote_Ads_Value(Context mContext) {

        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of zero lets each call fetch from the server instead of reusing
        // cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activate();

                            // When the key has no value, this returns an empty string rather than
                            // null, which the check below treats as missing config.
                            perameter = mFirebaseRemoteConfig.getString("customKeyboard");


                            try {
                                Log.d("hdhdhd","onComplete: "+perameter.toString());
                                JSONObject jsonObject = new JSONObject(perameter);
                                // Each getter throws JSONException on a missing or wrongly typed
                                // key; fields assigned before that key keep their new values, and
                                // the rest keep their earlier ones.
                                clck = jsonObject.getInt("click");
                                ad_banr = jsonObject.getString("admob_banner");
                                ad_inter = jsonObject.getString("admob_intersitial");
                                ad_ntv = jsonObject.getString("admob_native");
                                f_bnr = jsonObject.getString("fb_banner");
                                f_inter = jsonObject.getString("fb_intersitail");
                                f_ntv = jsonObject.getString("fb_native");
                            } catch (JSONException e) {
                                Log.d("gfgfd","onComplete: "+e.toString());
                                e.printStackTrace();
                            }

                        }

                        // This runs whether or not the task succeeded. With no config, the local
                        // fields reset to empty ids and a click count of 3 while Remote is left
                        // unchanged; otherwise Remote receives the parsed values.
                        if (perameter == null || perameter.equals("")) {
                            ad_banr = "";
                            ad_inter = "";
                            ad_ntv = "";
                            f_bnr = "";
                            f_inter = "";
                            f_ntv = "";
                            clck = 3;
                        } else {
                            Remote.banner = ad_banr;
                            Remote.intersal = ad_inter;
                            Remote.ntve = ad_ntv;
                            Remote.fb_bnr = f_bnr;
                            Remote.fb_inter = f_inter;
                            Remote.fb_ntv = f_ntv;
                            Remote.click = clck;

                        }


                        // Logs the interstitial id that Remote now holds, which is still null if
                        // no config has been copied into it yet.
                        Log.d("intes_id_check", "get_Remote_Ads_Value: " + Remote.intersal);

                    }


                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {


                    }
                }
        );


    }
}
