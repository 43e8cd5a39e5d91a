// Stand-in for Pangle (ByteDance) ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig and its Builder
// (not served by Maven Central). Only the builder steps the app calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String appId;
    private String appName;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean debug;
    private int[] directDownloadNetworkType = new int[0];
    private boolean supportMultiProcess;
    private TTCustomController customController;
    private String data;

    public String getAppId() {
        return appId;
    }

    public String getData() {
        return data;
    }

    void setData(String data) {
        this.data = data;
    }

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            config.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types == null ? new int[0] : types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
