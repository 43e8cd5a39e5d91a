// Stand-in for Huawei HMS Ads Kit's com.huawei.hms.ads.HwAds (not served by Maven Central).
// Only the member SdkManager calls: init records the application context.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
