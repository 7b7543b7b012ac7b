// Stand-in for AdMob's banner AdView: an empty view, as no ad ever fills; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    // The unit id and size only matter to an ad server, which the stand-in never asks.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Nothing fills, so the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }

    /** With no ad showing there is nothing to release. */
    public void destroy() {
    }
}
