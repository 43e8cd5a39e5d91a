/*
 * Returns the saved id if one exists. Otherwise it takes the first non-empty value from the stored
 * imei, the stored androidId, or the live ANDROID_ID setting, then falls back to a random UUID,
 * and persists the choice so later calls return it.
 */
package com.cyrilia.blgls.utils

import android.content.Context
import android.provider.Settings
import com.cyrilia.blgls.data.AppConfigRemb
import java.util.UUID

/**
 * 设备标识：首次取时按 imei、Android ID 的顺序选一个，都没有时生成一个随机串；选定后保存，之后不变。
 */
object DeviceIdHelper {
    @JvmStatic
    fun getDeviceId(context: Context?): String {
        val config = AppConfigRemb.instance()
        val saved = config.deviceId
        if (!saved.isNullOrEmpty()) {
            return saved
        }
        var id: String? = config.imei
        if (id.isNullOrEmpty()) {
            id = config.androidId
        }
        if (id.isNullOrEmpty() && context != null) {
            // Read from the system only when a context is given; a null context skips straight to
            // the random fallback.
            id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        if (id.isNullOrEmpty()) {
            // Removing the dashes leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "")
        }
        config.setDeviceId(id).save()
        return id
    }
}
