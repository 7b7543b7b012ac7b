package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;

/**
 * Interstitial of one screen. Remote.main_inter picks the network: 0 AdMob (Remote.intersal), 1
 * Audience Network (Remote.fb_inter). The ad is requested when the screen creates this, and the
 * show methods show it only once it has loaded. Callers skip showing for a purchase.
 */
public class Adintestritialclass {
    Activity activity;
    InterstitialAd admobInterstitialAd;
    com.facebook.ads.InterstitialAd fbInterstitialAd;

    public Adintestritialclass(Activity activity) {
        this.activity = activity;
        if (Remote.main_inter == 0) {
            load_admob_intes_Ad();
        } else if (Remote.main_inter == 1) {
            load_fb_intes_Ad();
        }
    }

    public void load_admob_intes_Ad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, Remote.intersal, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                admobInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("admob_inter", "onAdFailedToLoad: " + loadAdError.getMessage());
                admobInterstitialAd = null;
            }
        });
    }

    public void load_fb_intes_Ad() {
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(activity, Remote.fb_inter);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("fb_inter", "onError: " + adError.getErrorMessage());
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
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * An AdMob interstitial shows once; the caller loads the next one.
     */
    public void showInterstitial_admob() {
        if (admobInterstitialAd != null) {
            admobInterstitialAd.show(activity);
            admobInterstitialAd = null;
        }
    }

    public void showfbintestritial() {
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }
}
