// Stand-in for AdMob's MobileAds: initialisation reports done at once and no ad ever fills; see
// README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    // Kept so the global setting has somewhere to live; no request reads it.
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    /** Reports completion on the main Looper, as the real asynchronous start-up would. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        final InitializationStatus status = new InitializationStatus() {
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
