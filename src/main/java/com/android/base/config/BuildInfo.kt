package com.android.base.config

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.android.base.application.BaseApp

/**
 * 构建信息：渠道（manifest 的 meta-data "CHANNEL"，没有时为 "default"）、版本名与系统版本。
 */
object BuildInfo {

    private const val DEFAULT_CHANNEL = "default"

    @JvmStatic
    @get:JvmName("channel")
    val channel: String by lazy { readChannel() }

    @JvmStatic
    @get:JvmName("versionName")
    val versionName: String by lazy { readVersionName() }

    @JvmStatic
    @get:JvmName("osVersion")
    val osVersion: String
        get() = Build.VERSION.RELEASE ?: ""

    private fun readChannel(): String {
        return try {
            val app = BaseApp.instance()
            val info: ApplicationInfo = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString()?.takeIf { it.isNotEmpty() } ?: DEFAULT_CHANNEL
        } catch (e: Exception) {
            DEFAULT_CHANNEL
        }
    }

    private fun readVersionName(): String {
        return try {
            val app = BaseApp.instance()
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
