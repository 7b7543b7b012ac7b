// Stand-in for Firebase's FirebaseApp: only holds the application context for Remote Config; see
// README.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Keeps the application context. A different application (Robolectric makes one per test in
     * the same JVM) replaces the stored app, so nothing leaks from one to the next.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (defaultApp == null || defaultApp.applicationContext != appContext) {
            defaultApp = new FirebaseApp(appContext);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException(
                    "Default FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
