// Stand-in for iQIYI's ad SDK com.mcto.sspsdk.QySdkConfig and its Builder (not served by Maven Central).
// Only the builder steps QiyiInitializer calls.
package com.mcto.sspsdk;

public class QySdkConfig {

    private String appId;

    private QySdkConfig() {
    }

    public static Builder newAdConfig() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {

        private final QySdkConfig config = new QySdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        /**
         * Ignored here; iQIYI's SDK queries it for device data.
         */
        public Builder qyCustomMade(QyCustomMade customMade) {
            return this;
        }

        public QySdkConfig build() {
            return config;
        }
    }
}
