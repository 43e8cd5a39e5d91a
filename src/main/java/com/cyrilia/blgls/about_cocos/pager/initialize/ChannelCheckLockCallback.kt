/*
 * Stateless singleton with the same four-argument callback shape; whatever it is given, invoking
 * it only writes one log line.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.android.base.helper.LogUtil as Logger

internal object ChannelCheckLockCallback : Function4<Boolean, String, Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, city: String, p3: Boolean, p4: Boolean) {
        Logger.log("tag")
    }
}
