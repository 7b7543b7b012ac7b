// Stand-in for Firebase Remote Config's settings; see README.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    // Kept for completeness; with no server there is no fetch cache to throttle.
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static final class Builder {
        // Twelve hours, the service's own default.
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds);
        }
    }
}
