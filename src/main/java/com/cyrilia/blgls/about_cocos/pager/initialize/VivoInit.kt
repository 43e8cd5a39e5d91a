/*
 * Abstract start-up flow that also listens for location. Its companion callFetchConfig is callable
 * as a static method, and VivoCheckLockCallback invokes it after the lock check.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.cyrilia.blgls.common.helper.LocationHelper

/**
 * VIVO初始化逻辑
 */
abstract class VivoInit : BaseInit(), LocationHelper.Listener {
    companion object {
        @JvmStatic
        fun callFetchConfig(init : VivoInit){
            throw NullPointerException()
        }
    }

    override fun checkPermissionsOrLoad() {
        throw AbstractMethodError();
    }
}
