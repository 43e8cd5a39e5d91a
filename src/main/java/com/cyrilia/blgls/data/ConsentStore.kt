/*
 * Keeps one boolean under sdk_consent. setConsent writes it in the background, hasConsent reads it
 * with false as the default, and reset removes the key so the default applies again.
 */
package com.cyrilia.blgls.data

import com.android.base.helper.Pref

/**
 * 用户是否同意 SDK 采集设备信息，保存在偏好里；未设置时视为未同意。
 */
object ConsentStore {
    private const val KEY = "sdk_consent"

    @JvmStatic
    fun setConsent(consent: Boolean) {
        Pref.edit().putBoolean(KEY, consent).apply()
    }

    @JvmStatic
    fun hasConsent(): Boolean = Pref.getBoolean(KEY, false)

    /**
     * 清除记录，回到未同意
     */
    @JvmStatic
    fun reset() {
        Pref.edit().remove(KEY).apply()
    }
}
