// Stand-in for the Pangle short-drama SDK privacy controller (not served by Maven Central); the host overrides it.
package com.bytedance.sdk.djx;

public abstract class IDJXPrivacyController {

    public boolean isTeenagerMode() {
        return false;
    }
}
