// Stand-in for the Pangle short-drama SDK detail config com.bytedance.sdk.djx.model.DJXDramaDetailConfig
// (not served by Maven Central); the drama home reads none of its settings.
package com.bytedance.sdk.djx.model;

public final class DJXDramaDetailConfig {

    private DJXDramaDetailConfig() {
    }

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode adMode, int freeSet, Object adConfig) {
        return new DJXDramaDetailConfig();
    }
}
