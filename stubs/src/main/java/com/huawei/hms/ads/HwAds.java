// Stand-in for Huawei HMS Ads Kit's com.huawei.hms.ads.HwAds (not served by Maven Central).
// Only the member SdkManager calls: init (a no-op here).
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {

    public static void init(Context context) {
    }
}
