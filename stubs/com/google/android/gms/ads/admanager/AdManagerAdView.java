// Stand-in for AdMob's AdManagerAdView: an empty banner view, as no ad ever fills; see README.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public final class AdManagerAdView extends FrameLayout {

    public AdManagerAdView(Context context) {
        super(context);
    }

    // The unit id and sizes only matter to an ad server, which the stand-in never asks.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSizes(AdSize... adSizes) {
    }

    /** Nothing fills, so the view stays empty. */
    public void loadAd(AdManagerAdRequest adRequest) {
    }

    // With no ad showing there is nothing to pause, resume or release.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
