// Stand-in for AdMob's AdSize: a banner size in dp; see README.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    // Adaptive banners here are always the standard phone banner height.
    private static final int ANCHORED_BANNER_HEIGHT_DP = 50;

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked (in dp) and 50 dp tall. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, ANCHORED_BANNER_HEIGHT_DP);
    }
}
