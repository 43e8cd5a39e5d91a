// Stand-in for Pangle (ByteDance) ad SDK's com.bytedance.sdk.openadsdk.TTCustomController (not served by Maven Central):
// the app's answers to the SDK's device-data questions. Only the members SdkManager reads (directly or through
// model.AdAuthCustomerController, which extends it).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }
}
