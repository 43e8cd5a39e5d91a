/*
 * Abstract BaseInit that also acts as a LocationHelper.Listener; members left abstract are
 * implemented by concrete subclasses.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.cyrilia.blgls.common.helper.LocationHelper

/**
 * 快手渠道初始化逻辑
 */
abstract class KsInit : BaseInit(), LocationHelper.Listener {
    companion object {
        @JvmStatic
        fun callFetchConfig(init: KsInit) {
            throw NullPointerException()
        }
    }

    override fun checkPermissionsOrLoad() {
        throw AbstractMethodError()
    }
}
