// Stand-in for Kuaishou's ad SDK com.kwad.sdk.api.SdkConfig and its Builder (not served by Maven Central).
// Only the builder steps the app calls.
package com.kwad.sdk.api;

public class SdkConfig {

    String appId;
    KsInitCallback initCallback;

    private SdkConfig() {
    }

    public static class Builder {

        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        /**
         * Ignored here; Kuaishou's SDK asks this controller for device data.
         */
        public Builder customController(KsCustomController controller) {
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            config.initCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
