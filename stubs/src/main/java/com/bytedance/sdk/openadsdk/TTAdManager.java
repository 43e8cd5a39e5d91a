// Stand-in for Pangle (ByteDance) ad SDK's com.bytedance.sdk.openadsdk.TTAdManager (not served by Maven Central).
// Only the member the app calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {

    String getSDKVersion();
}
