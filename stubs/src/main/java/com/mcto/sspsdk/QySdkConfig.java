// Stand-in for iQIYI's ad SDK com.mcto.sspsdk.QySdkConfig and its Builder (not served by Maven Central).
// Only the builder steps QiyiInitializer calls.
package com.mcto.sspsdk;

public class QySdkConfig {

    private String appId;
    private String appName;
    private boolean debug;
    private QyCustomMade customMade;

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
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder qyCustomMade(QyCustomMade customMade) {
            config.customMade = customMade;
            return this;
        }

        public QySdkConfig build() {
            return config;
        }
    }
}
