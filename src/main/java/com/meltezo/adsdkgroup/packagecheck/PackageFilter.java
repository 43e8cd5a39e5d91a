/*
 * Returns the subset of the given package names that are installed on the device. Each name is
 * checked through the PrivacyProxyCall wrapper around getPackageInfo, and each result and the
 * total time are logged.
 */
package com.meltezo.adsdkgroup.packagecheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyrilia.blgls.proxy.PrivacyProxyCall;
import com.meltezo.adsdkgroup.h.AdLog;

import java.util.HashSet;
import java.util.Set;

public class PackageFilter {

    public static Set<String> filterInstalled(Context context, Set<String> pkgs) {
        // Starts empty and is returned even when the input is empty or a check throws. An
        // exception ends the loop, so only packages found before it are included.
        Set<String> set = new HashSet<>();
        if (pkgs.size() > 0) {
            try {
                long st = System.currentTimeMillis();
                for (String pa : pkgs) {
                    boolean installed = isInstalled(context, pa);
                    AdLog.logDebugWithJson("adSdk LockCheckPackages", "pa->" + pa + ", isInstalled=" + installed);
                    if (installed) {
                        set.add(pa);
                    }
                }
                AdLog.logDebugWithJson("adSdk LockCheckPackages", "measureTime=" + (System.currentTimeMillis() - st) +" packs->"+String.join(",", set));
            } catch (Exception ex) {
                AdLog.logDebugWithJson("adSdk pkg", ex.getMessage());
            }
        }
        return set;
    }

    /**
     * A null or empty name counts as not installed without querying the PackageManager.
     * NameNotFoundException and a null PackageInfo both give false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(pm, packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
