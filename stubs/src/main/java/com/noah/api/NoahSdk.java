// Stand-in for Alibaba's Noah ad SDK com.noah.api.NoahSdk (not served by Maven Central).
// Only the members NoahInitializer calls: init checks the app key.
package com.noah.api;

import android.app.Application;

public class NoahSdk {

    public static void init(Application application, NoahSdkConfig config, GlobalConfig global) {
        if (application == null || config == null || config.getAppKey() == null || config.getAppKey().isEmpty()) {
            throw new IllegalArgumentException("NoahSdk.init needs an application and an appKey");
        }
    }

    public static String getSdkVersionName() {
        return "9.9.0-stub";
    }
}
