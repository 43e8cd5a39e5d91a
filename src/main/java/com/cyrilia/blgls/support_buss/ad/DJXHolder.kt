/*
 * Initializes and starts the drama SDK with a fixed config and a privacy controller, retrying
 * start on failure. Once retries end, the final success flag goes to the caller's function and is
 * also posted as an AdEvent.
 */
package com.cyrilia.blgls.support_buss.ad

import android.app.Application
import android.util.Log
import com.cyrilia.blgls.utils.channel.post
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXPrivacyController

/**
 * 字节短剧SDK初始化
 */
object DJXHolder {
    /**
     * Only ever incremented, so the three retries are shared by all init calls in the process.
     * Failures at counts 0, 1 and 2 retry, and the fourth failure is reported as false.
     */
    private var retryCount = 0

    fun init(
        application: Application,
        onResult: ((Boolean) -> Unit)?,
    ) = doInitTask(application, onResult)

    private fun doInitTask(
        application: Application,
        onResult: ((Boolean) -> Unit)?
    ) {
        // The debug and new-user flags are always on in this config.
        val config = DJXSdkConfig.Builder()
            .debug(true)
            .newUser(true)
            .build()

        config.setPrivacyController(PrivacyController())
        DJXSdk.init(application, "SDK_Setting_5564775.json", config)

        DJXSdk.start { success, msg ->
            Log.d("DJXHolder", "doInitTask: $success, $msg")

            // A retry passes the caller's function on, so it gets the final result.
            if (!success && retryCount < 3) {
                init(application, onResult)
                retryCount++
                return@start
            }

            onResult?.invoke(success)

            AdEvent(success).post()
            if (!success) "初始化失败：" + msg
        }
    }

    class PrivacyController : IDJXPrivacyController() {
        /**
         * Teenager mode is always reported as off.
         */
        override fun isTeenagerMode(): Boolean {
            return false
        }
    }
}
