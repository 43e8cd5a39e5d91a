/*
 * Maps an ApiException's code to a side effect: a fixed toast, clearing the session or logging
 * out, and for 401 a relogin bus message plus a tracking event. It returns true for the six codes
 * it handles. For any other code it shows the exception's own displayMessage and returns false.
 */
package com.cyrilia.blgls.net.support

import com.android.base.helper.MessageBus
import com.android.base.helper.ToastHelper as ToastUtil
import com.android.base.net.exception.ApiException
import com.cyrilia.blgls.common.helper.SessionManager
import com.cyrilia.blgls.analytics.EventTracker

object ApiErrorHandler {
    @JvmStatic
    fun handleApiError(apiException: ApiException): Boolean {
        when (apiException.code) {
            1003 -> {
                ToastUtil.show("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                SessionManager.clear()
            }
            1004 -> {
                SessionManager.clear()
            }
            // Logs out with the OTHER_DEVICE_LOGIN reason, posts "relogin" on MessageBus for its
            // listeners and records the event through EventTracker; no toast is shown.
            401 -> {
                SessionManager.logout("OTHER_DEVICE_LOGIN")
                MessageBus.post("relogin")
                EventTracker.trackErUser()
            }
            // The only branch that both logs out and clears the session.
            1000 -> {
                ToastUtil.show("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                SessionManager.logout("OTHER_DEVICE_LOGIN")
                SessionManager.clear()
            }
            1001 -> {
                ToastUtil.show("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                SessionManager.clear()
            }
            1002 -> {
                ToastUtil.show("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5")
                SessionManager.clear()
            }
            else -> {
                ToastUtil.show(apiException.displayMessage)
                return false
            }
        }
        return true
    }
}
