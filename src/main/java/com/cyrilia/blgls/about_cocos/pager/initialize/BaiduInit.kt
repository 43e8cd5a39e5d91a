/*
 * Abstract BaseInit that also acts as a LocationHelper.Listener; concrete subclasses provide
 * whatever members are still abstract.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.cyrilia.blgls.common.helper.LocationHelper

/**
 * 百度渠道初始化逻辑
 */
abstract class BaiduInit : BaseInit(), LocationHelper.Listener {
    companion object {
        @JvmStatic
        fun callFetchConfig(init: BaiduInit) {
            throw NullPointerException()
        }
    }

    override fun checkPermissionsOrLoad() {
        throw AbstractMethodError()
    }
}
