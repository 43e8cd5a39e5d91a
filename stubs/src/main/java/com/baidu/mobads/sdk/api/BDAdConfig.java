// Stand-in for Baidu's ad SDK com.baidu.mobads.sdk.api.BDAdConfig and its Builder (not served by Maven Central).
// Only the members BaiduInitializer calls: build keeps the settings, init marks the SDK initialised.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private final Context context;
    private final String appsid;
    private final BDDialogParams dialogParams;
    private final boolean https;
    private boolean initialized;

    private BDAdConfig(Context context, Builder builder) {
        this.context = context;
        this.appsid = builder.appsid;
        this.dialogParams = builder.dialogParams;
        this.https = builder.https;
    }

    public void init() {
        if (context == null || appsid == null || appsid.isEmpty()) {
            throw new IllegalStateException("BDAdConfig needs a context and an appsid");
        }
        initialized = true;
    }

    public static class Builder {

        private String appsid;
        private BDDialogParams dialogParams;
        private boolean https = true;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            this.dialogParams = params;
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, this);
        }
    }
}
