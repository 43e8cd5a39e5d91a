/*
 * Lock-check callback bound to one VivoInit. Whatever the four results are, it logs and then hands
 * that instance to VivoInit.callFetchConfig.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.android.base.helper.LogUtil

internal class VivoCheckLockCallback(private val vivoInit: VivoInit) : (Boolean, String, Boolean, Boolean) -> Unit {
    override fun invoke(locked: Boolean, city: String, ipAddress: Boolean, locationPermission: Boolean) {
        LogUtil.log("tag")
        VivoInit.callFetchConfig(vivoInit)
    }
}
