/*
 * Abstract start-up flow that also listens for location. It exposes a companion callFetchConfig,
 * callable as a static method, that takes a YyblInit instance.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.cyrilia.blgls.common.helper.LocationHelper

abstract class YyblInit : BaseInit(), LocationHelper.Listener {
    companion object {
        @JvmStatic
        fun callFetchConfig(yyblInit : YyblInit){
            throw NullPointerException()
        }
    }

    override fun checkPermissionsOrLoad() {
        throw AbstractMethodError();
    }
}
