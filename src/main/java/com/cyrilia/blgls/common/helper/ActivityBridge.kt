package com.cyrilia.blgls.common.helper

import android.app.Activity
import android.content.Intent
import com.android.base.helper.LogUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands an activity's permission and activity results to whoever started the request from
 * outside the activity (helpers, SDKs), keyed by request code.
 */
object ActivityBridge {

    interface ResultListener {
        fun onActivityResult(activity: Activity, resultCode: Int, data: Intent?) {}

        fun onRequestPermissionsResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray) {}
    }

    private val listeners = ConcurrentHashMap<Int, ResultListener>()

    /** Waits for the result of requestCode; the listener is called once. */
    @JvmStatic
    fun expect(requestCode: Int, listener: ResultListener) {
        listeners[requestCode] = listener
    }

    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.log("ActivityBridge", "onActivityResult", requestCode, resultCode)
        listeners.remove(requestCode)?.onActivityResult(activity, resultCode, data)
    }

    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        LogUtil.log("ActivityBridge", "onRequestPermissionsResult", requestCode, grantResults.joinToString())
        listeners.remove(requestCode)?.onRequestPermissionsResult(activity, permissions, grantResults)
    }
}
