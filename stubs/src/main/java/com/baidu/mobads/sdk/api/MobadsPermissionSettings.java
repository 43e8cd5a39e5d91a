// Stand-in for Baidu's ad SDK com.baidu.mobads.sdk.api.MobadsPermissionSettings (not served by Maven Central).
// Only the member BaiduInitializer calls, the device-id switch (a no-op here).
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    public static void setPermissionReadDeviceID(boolean allowed) {
    }
}
