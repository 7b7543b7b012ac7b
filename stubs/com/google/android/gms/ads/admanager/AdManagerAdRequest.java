// Stand-in for AdMob's AdManagerAdRequest: carries nothing, since no server is asked; see README.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
