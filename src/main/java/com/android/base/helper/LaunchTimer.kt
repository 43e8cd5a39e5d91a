package com.android.base.helper

/**
 * 本次启动流程开始的时间（毫秒），启动流程开始时写入。
 */
object LaunchTimer {

    @JvmStatic
    var launchTime = 0L
}
