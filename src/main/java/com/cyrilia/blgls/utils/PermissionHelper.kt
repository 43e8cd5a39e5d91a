package com.cyrilia.blgls.utils

import com.android.base.helper.Pref

/**
 * Whether the first-open privacy and permission hint is still pending (not yet agreed).
 */
object PermissionHelper {
    private const val KEY = "permission_pending"

    @JvmStatic
    fun needShowHint(): Boolean = Pref.getBoolean(KEY, true)

    @JvmStatic
    fun setPermissionPending(pending: Boolean) {
        // commit writes at once, so the flag is stored before the caller continues.
        Pref.edit().putBoolean(KEY, pending).commit()
    }
}
