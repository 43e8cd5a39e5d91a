package com.cyrilia.blgls.proxy

import android.app.ActivityManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * System calls that read other apps' data. Before the privacy agreement they answer as if
 * nothing was found.
 */
object PrivacyProxyCall {
    object Proxy {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getRunningTasks(manager: ActivityManager, maxNum: Int): List<ActivityManager.RunningTaskInfo> {
            // When disabled, returns an empty list, the same as seeing no tasks.
            if (!ProxyController.isEnabled()) return emptyList()
            return manager.getRunningTasks(maxNum) ?: emptyList()
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageInfo(manager: PackageManager, packageName: String, flags: Int): PackageInfo? {
            // When disabled, throws NameNotFoundException, as for an app that is not installed, so
            // callers' existing catch handles it.
            if (!ProxyController.isEnabled()) throw PackageManager.NameNotFoundException(packageName)
            return manager.getPackageInfo(packageName, flags)
        }
    }
}
