package com.android.base.helper

import java.util.TimeZone

/**
 * 时间工具。
 */
class TimeHelper private constructor() {

    /** 当地时间的日序号（自 1970-01-01 起的天数），两天相减就是相隔的天数 */
    fun currentDay(): Int {
        val now = System.currentTimeMillis()
        val local = now + TimeZone.getDefault().getOffset(now)
        return (local / DAY_MILLIS).toInt()
    }

    companion object {
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        private val helper = TimeHelper()

        @JvmStatic
        fun getInstance(): TimeHelper = helper
    }
}
