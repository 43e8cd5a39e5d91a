// Stand-in for vivo's ad SDK com.vivo.mobilead.model.VCustomController (not served by Maven Central):
// the app's answers to the SDK's device-data questions; only the members SdkManager overrides.
package com.vivo.mobilead.model;

public abstract class VCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
