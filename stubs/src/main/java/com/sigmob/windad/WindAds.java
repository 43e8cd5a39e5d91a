// Stand-in for Sigmob's ad SDK com.sigmob.windad.WindAds (not served by Maven Central).
// Only the members SigmobInitializer calls: startWithOptions checks the options.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static final WindAds SHARED = new WindAds();

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return SHARED;
    }

    public static String getVersion() {
        return "4.9.0-stub";
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (context == null || options == null || options.getAppId() == null || options.getAppId().isEmpty()) {
            return false;
        }
        return true;
    }
}
