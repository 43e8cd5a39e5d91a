/*
 * Lock-check callback bound to one XiaomiInit. Whatever the four results are, it logs and then
 * hands that instance to XiaomiInit.callFetchConfig.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.android.base.helper.LogUtil

internal class XiaomiCheckLockCallback(private val xiaomiInit: XiaomiInit) : (Boolean, String, Boolean, Boolean) -> Unit {
    override fun invoke(locked: Boolean, city: String, ipAddress: Boolean, locationPermission: Boolean) {
        LogUtil.log("tag")
        XiaomiInit.callFetchConfig(xiaomiInit)
    }
}
