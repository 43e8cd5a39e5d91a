package com.android.base.helper

import android.util.Log

/**
 * 应用日志：log/info 只在打开开关时输出（调试页的“应用日志”），error 总是输出。
 */
object LogUtil {

    private const val TAG = "LogUtil"

    /** 日志开关，App.setShowLog 设置 */
    @JvmStatic
    var showLog = false

    /** 把各参数用空格连起来输出 */
    @JvmStatic
    fun log(vararg messages: Any?) {
        if (showLog) {
            Log.d(TAG, messages.joinToString(" "))
        }
    }

    @JvmStatic
    fun info(message: String?) {
        if (showLog) {
            Log.i(TAG, message ?: "null")
        }
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message ?: "null")
    }
}
