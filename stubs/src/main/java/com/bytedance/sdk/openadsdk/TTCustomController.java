// Stand-in for Pangle (ByteDance) ad SDK's com.bytedance.sdk.openadsdk.TTCustomController (not served by Maven Central):
// the app's answers to the SDK's device-data questions. Only the member SdkManager overrides; the other answers
// are model.AdAuthCustomerController's own.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public String getDevOaid() {
        return null;
    }
}
