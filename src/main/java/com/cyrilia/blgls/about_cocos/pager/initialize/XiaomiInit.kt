/*
 * Abstract start-up flow that also listens for location. Its companion callFetchConfig is callable
 * as a static method, and XiaomiCheckLockCallback invokes it after the lock check.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.cyrilia.blgls.common.helper.LocationHelper

abstract class XiaomiInit : BaseInit(), LocationHelper.Listener {
    companion object {
        @JvmStatic
        fun callFetchConfig(init : XiaomiInit){
            throw NullPointerException();
        }
    }

    override fun checkPermissionsOrLoad() {
        throw AbstractMethodError();
    }
}
