/*
 * Both entry points are static, so Java screens can call them directly. Each writes one log line
 * and changes no state, so repeated calls only add log lines.
 */
package com.cyrilia.blgls.common.helper

import android.app.Activity
import android.content.Intent
import com.android.base.helper.LogUtil

/**
 * Where SplashActivity reports its permission and activity results; they are only logged.
 */
object ActivityBridge {

    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.log("ActivityBridge", "onActivityResult", requestCode, resultCode)
    }

    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the grant codes are logged, joined with commas (e.g. "0, -1"). The permission names
        // are not.
        LogUtil.log("ActivityBridge", "onRequestPermissionsResult", requestCode, grantResults.joinToString())
    }
}
