/*
 * Four-argument callback that ignores its arguments, logs once and then calls
 * KsInit.callFetchConfig with the held instance.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import com.android.base.helper.LogUtil as Logger

internal class KsCheckLockCallback(private val ksInit: KsInit) :
    Function4<Boolean, String, Boolean, Boolean, Unit> {
    override operator fun invoke(p1: Boolean, p2: String, p3: Boolean, p4: Boolean) {
        Logger.log("tag")
        KsInit.callFetchConfig(ksInit)
    }
}
