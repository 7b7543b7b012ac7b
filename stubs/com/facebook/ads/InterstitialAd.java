// Stand-in for Audience Network's InterstitialAd: never loads, so there is never anything to
// show; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    // The placement id only matters to an ad server, which the stand-in never asks.
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /** Answers "No fill" on the main Looper, as a real asynchronous load would. */
    public void loadAd(InterstitialLoadAdConfig config) {
        final InterstitialAdListener listener = config.listener;
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            // A destroyed ad tells nobody anything.
            if (!destroyed) {
                listener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Returns whether an ad was shown: never, as none ever loads. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        private InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
