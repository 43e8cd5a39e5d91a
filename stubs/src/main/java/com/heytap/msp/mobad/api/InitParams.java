// Stand-in for OPPO (HeyTap) ad SDK's com.heytap.msp.mobad.api.InitParams (not served by Maven Central).
// Only the builder steps SdkManager calls.
package com.heytap.msp.mobad.api;

public class InitParams {

    public static class Builder {

        private final InitParams params = new InitParams();

        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return params;
        }
    }
}
