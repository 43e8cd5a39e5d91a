// Stand-in for iQIYI's ad SDK com.mcto.sspsdk.QyCustomMade (not served by Maven Central):
// the app's answers to the SDK's device-data questions; only the members QiyiInitializer overrides.
package com.mcto.sspsdk;

public abstract class QyCustomMade {

    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public String getDevAndroidId() {
        return null;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }

    public String getDevMac() {
        return null;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return true;
    }

    public String getWifiSSID() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public QyLocation getQyLocation() {
        return null;
    }

    public String getUserType() {
        return "";
    }
}
