// Stand-in for the Pangle short-drama SDK detail config com.bytedance.sdk.djx.model.DJXDramaDetailConfig
// (not served by Maven Central): unlock mode, free episodes and the host's unlock-ad config.
package com.bytedance.sdk.djx.model;

public final class DJXDramaDetailConfig {

    private final DJXDramaUnlockAdMode adMode;
    private final int freeSet;
    private final Object adConfig;

    private DJXDramaDetailConfig(DJXDramaUnlockAdMode adMode, int freeSet, Object adConfig) {
        this.adMode = adMode;
        this.freeSet = freeSet;
        this.adConfig = adConfig;
    }

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode adMode, int freeSet, Object adConfig) {
        return new DJXDramaDetailConfig(adMode, freeSet, adConfig);
    }
}
