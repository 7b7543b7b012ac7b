// Stand-in for AdMob's AdRequest: carries nothing, since no server is asked; see README.
package com.google.android.gms.ads;

public class AdRequest {
    // Open to AdManagerAdRequest, which is a kind of AdRequest.
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
