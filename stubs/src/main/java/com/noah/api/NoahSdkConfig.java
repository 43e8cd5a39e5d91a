// Stand-in for Alibaba's Noah ad SDK com.noah.api.NoahSdkConfig, its Builder and NoahOuterSettings
// (not served by Maven Central). Only the members NoahInitializer calls.
package com.noah.api;

public class NoahSdkConfig {

    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    /**
     * The app's answers for the identifiers the SDK asks for when it needs them.
     */
    public abstract static class NoahOuterSettings {

        public String getOAID() {
            return null;
        }

        public String getOAID2() {
            return null;
        }
    }

    public static class Builder {

        private final NoahSdkConfig config = new NoahSdkConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setOuterSettings(NoahOuterSettings settings) {
            return this;
        }

        public NoahSdkConfig build() {
            return config;
        }
    }
}
