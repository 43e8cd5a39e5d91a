package com.meltezo.adsdkgroup.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Facts the SDK reads from the app's package.
 */
public class DeviceUtils {

    /**
     * The channel the app was packed for: the manifest meta-data "CHANNEL", "default" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                Object channel = meta.get("CHANNEL");
                if (channel != null && channel.toString().length() > 0) {
                    return channel.toString();
                }
            }
        } catch (Exception ignored) {
            // Unknown package: the default below.
        }
        return "default";
    }
}
