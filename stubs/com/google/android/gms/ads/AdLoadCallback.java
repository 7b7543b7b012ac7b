// Stand-in for AdMob's AdLoadCallback: the outcome of a full-screen ad load; see README.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    // Both are empty so a caller overrides only what it cares about.
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
