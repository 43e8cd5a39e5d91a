// Stand-in for Alibaba's Noah ad SDK com.noah.api.GlobalConfig and its Builder (not served by Maven Central).
// Only the builder steps NoahInitializer calls.
package com.noah.api;

public class GlobalConfig {

    public static class Builder {

        private final GlobalConfig config = new GlobalConfig();

        public Builder setDebug(boolean debug) {
            return this;
        }

        public GlobalConfig build() {
            return config;
        }
    }
}
