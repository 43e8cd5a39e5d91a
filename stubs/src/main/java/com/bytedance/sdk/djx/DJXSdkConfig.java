// Stand-in for the Pangle short-drama SDK config com.bytedance.sdk.djx.DJXSdkConfig (not served by Maven Central).
package com.bytedance.sdk.djx;

public final class DJXSdkConfig {

    private DJXSdkConfig() {
    }

    public void setPrivacyController(IDJXPrivacyController privacyController) {
    }

    public static final class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder newUser(boolean newUser) {
            return this;
        }

        public DJXSdkConfig build() {
            return new DJXSdkConfig();
        }
    }
}
