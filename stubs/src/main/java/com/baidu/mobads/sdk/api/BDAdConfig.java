// Stand-in for Baidu's ad SDK com.baidu.mobads.sdk.api.BDAdConfig and its Builder (not served by Maven Central).
// Only the members BaiduInitializer calls: init checks the context and appsid.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private final Context context;
    private final String appsid;

    private BDAdConfig(Context context, Builder builder) {
        this.context = context;
        this.appsid = builder.appsid;
    }

    public void init() {
        if (context == null || appsid == null || appsid.isEmpty()) {
            throw new IllegalStateException("BDAdConfig needs a context and an appsid");
        }
    }

    public static class Builder {

        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setHttps(boolean https) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, this);
        }
    }
}
