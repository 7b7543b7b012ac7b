// Stand-in for Audience Network's banner AdView: stays empty and reports "No fill"; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    // The placement id and size only matter to an ad server, which the stand-in never asks.
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /** Answers "No fill" on the main Looper, as a real asynchronous load would. */
    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config.listener;
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            // A destroyed ad tells nobody anything.
            if (!destroyed) {
                listener.onError(AdView.this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        private AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static final class AdViewLoadConfig {
        private final AdListener listener;

        private AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
