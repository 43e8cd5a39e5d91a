// Stand-in for Kuaishou's ad SDK entry com.kwad.sdk.api.KsAdSDK (not served by Maven Central).
// Only the members the app calls: init checks the app id and reports through its init callback.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    public static String getSDKVersion() {
        return "3.3.0-stub";
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || sdkConfig.appId == null || sdkConfig.appId.isEmpty()) {
            if (sdkConfig != null && sdkConfig.initCallback != null) {
                sdkConfig.initCallback.onFail(-1, "appId or context is empty");
            }
            return false;
        }
        if (sdkConfig.initCallback != null) {
            sdkConfig.initCallback.onSuccess();
        }
        return true;
    }

    public static void start() {
    }
}
