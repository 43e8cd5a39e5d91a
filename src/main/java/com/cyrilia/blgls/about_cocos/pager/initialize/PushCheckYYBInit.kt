/*
 * Abstract start-up flow that also listens for location; concrete subclasses supply the remaining
 * BaseInit steps.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.cyrilia.blgls.common.helper.LocationHelper

abstract class PushCheckYYBInit : BaseInit(), LocationHelper.Listener {

    override fun checkPermissionsOrLoad() {
        throw AbstractMethodError();
    }

}
