// Stand-in for vivo's ad SDK com.vivo.mobilead.model.VAdConfig and its Builder (not served by Maven Central).
// Only the builder steps SdkManager calls.
package com.vivo.mobilead.model;

public class VAdConfig {

    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {

        private final VAdConfig config = new VAdConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(VCustomController controller) {
            return this;
        }

        public VAdConfig build() {
            return config;
        }
    }
}
