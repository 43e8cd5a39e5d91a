// Stand-in for the Pangle short-drama SDK unlock-ad modes (not served by Maven Central); only the mode the app uses.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_SPECIFIC,
}
