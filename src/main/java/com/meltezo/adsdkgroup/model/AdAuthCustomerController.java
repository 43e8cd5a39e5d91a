/*
 * Gives the ad networks their privacy answers. Each isCanUse check returns the shared
 * SdkManager.defaultEnabled flag. Each identifier getter reads the SDK's current user property at
 * call time, so a property set or replaced later is seen without building a new controller. While
 * no property exists, the string getters return an empty string and getLocation returns null.
 */
package com.meltezo.adsdkgroup.model;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.vivo.mobilead.model.VLocation;

/**
 * The app's answer to the ad networks' privacy questions: permissions follow SdkManager.defaultEnabled, values
 * come from the user property.
 */
public class AdAuthCustomerController extends TTCustomController {

    /**
     * This looks the property up on every call instead of caching it, so it can be null before the
     * SDK has a user property.
     */
    private UserProperty property() {
        return SdkManager.getInstance().getUserProperty();
    }

    public boolean isCanUsePhoneState() {
        return SdkManager.defaultEnabled;
    }

    public boolean isCanUseAndroidId() {
        return SdkManager.defaultEnabled;
    }

    public boolean isCanUseLocation() {
        return SdkManager.defaultEnabled;
    }

    public boolean isCanUseWifiState() {
        return SdkManager.defaultEnabled;
    }

    public boolean isCanUseWriteExternal() {
        return SdkManager.defaultEnabled;
    }

    public String getAndroidId() {
        return property() == null ? "" : property().getAndroidId();
    }

    public String getImei() {
        return property() == null ? "" : property().getImei();
    }

    public String getMacAddress() {
        return property() == null ? "" : property().getMacAddress();
    }

    public String getDevOaid() {
        return property() == null ? "" : property().getOaid();
    }

    /**
     * The user's last known position, or null when the property has none.
     */
    public VLocation getLocation() {
        UserProperty p = property();
        // Both coordinates must be set: a property with only a latitude or only a longitude still
        // gives null.
        if (p == null || p.getLatitude() == null || p.getLongitude() == null) {
            return null;
        }
        return new VLocation(p.getLongitude(), p.getLatitude());
    }
}
