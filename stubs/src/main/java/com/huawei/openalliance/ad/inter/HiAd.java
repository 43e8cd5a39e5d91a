// Stand-in for Huawei's com.huawei.openalliance.ad.inter.HiAd (Ads Kit, not served by Maven Central).
// Only the members SdkManager calls: the per-process instance and its user-info switch.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {

    private static HiAd instance;

    private HiAd() {
    }

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) {
            instance = new HiAd();
        }
        return instance;
    }

    public void enableUserInfo(boolean enable) {
    }
}
