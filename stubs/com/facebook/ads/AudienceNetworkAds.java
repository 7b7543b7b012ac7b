// Stand-in for Audience Network's AudienceNetworkAds: nothing to start, as no ad ever fills; see
// README.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
