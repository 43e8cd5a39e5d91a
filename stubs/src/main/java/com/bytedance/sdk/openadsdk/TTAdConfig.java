// Stand-in for Pangle (ByteDance) ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig and its Builder
// (not served by Maven Central). Only the builder steps the app calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String appId;

    public String getAppId() {
        return appId;
    }

    /**
     * Only appId is kept. Every other step is dropped here, unlike the SDK's builder, which stores
     * each setting.
     */
    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
