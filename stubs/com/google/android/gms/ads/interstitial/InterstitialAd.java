// Stand-in for AdMob's InterstitialAd: a load never fills, so no instance is ever made; see
// README.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    // The real service's code and message for an empty auction.
    private static final int ERROR_CODE_NO_FILL = 3;

    /** Answers "No fill." on the main Looper, as a real asynchronous load would. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() ->
                loadCallback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }

    public abstract void show(Activity activity);
}
