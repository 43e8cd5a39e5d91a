// Stand-in for Baidu's ad SDK com.baidu.mobads.sdk.api.MobadsPermissionSettings (not served by Maven Central).
// Only the member BaiduInitializer calls: it keeps the device-id switch.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    private static boolean readDeviceId = true;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }
}
