// Stand-in for Baidu's ad SDK com.baidu.mobads.sdk.api.BDDialogParams (not served by Maven Central):
// the download dialog's look; only the builder steps BaiduInitializer calls.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {

    public static class Builder {

        private final BDDialogParams params = new BDDialogParams();

        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return params;
        }
    }
}
