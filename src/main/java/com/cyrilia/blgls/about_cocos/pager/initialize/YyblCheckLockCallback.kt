/*
 * Stateless callback with the four-value lock-check shape; it only logs and ignores every
 * argument.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.android.base.helper.LogUtil

internal object YyblCheckLockCallback : (Boolean, String, Boolean, Boolean) -> Unit {
    override fun invoke(locked: Boolean, city: String, ipAddress: Boolean, locationPermission: Boolean) {
        LogUtil.log("tag")
    }
}
