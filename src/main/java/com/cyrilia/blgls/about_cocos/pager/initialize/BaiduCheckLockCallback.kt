/*
 * Four-argument function object over (Boolean, String, Boolean, Boolean) that keeps the BaiduInit
 * instance it is constructed with.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

internal class BaiduCheckLockCallback(private val baiduInit: BaiduInit) :
    Function4<Boolean, String, Boolean, Boolean, Unit> {
    override operator fun invoke(p1: Boolean, city: String, p3: Boolean, p4: Boolean) {
        throw NullPointerException()
    }
}
