// Stand-in for AdMob's RequestConfiguration: global request settings; see README.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfiguration {
    // Kept for completeness; no ad is ever requested from a server.
    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds == null
                    ? new ArrayList<>() : new ArrayList<>(testDeviceIds);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
