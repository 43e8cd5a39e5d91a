package com.cyrilia.blgls.utils

import com.android.base.helper.LogUtil
import com.tencent.bugly.crashreport.CrashReport

/**
 * Sends a caught exception to Bugly (the crash reporter the ad SDK sets up), and to the log.
 */
object ErrorReporter {
    @JvmStatic
    fun report(e: Throwable) {
        LogUtil.error("ErrorReporter: $e")
        // A failure inside the reporter is swallowed, so report never throws.
        try {
            CrashReport.postCatchedException(e)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
