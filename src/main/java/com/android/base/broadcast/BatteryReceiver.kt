package com.android.base.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * 电量监听：记下当前电量百分比和是否在充电，供统计的公共属性读取。
 */
object BatteryReceiver : BroadcastReceiver() {

    /** 电量百分比，未知时为 -1 */
    @JvmStatic
    var level = -1
        private set

    /** 是否在充电 */
    @JvmStatic
    var charging = false
        private set

    /** 注册监听；电量广播是粘性的，注册时就能拿到当前值 */
    @JvmStatic
    fun register(context: Context) {
        val sticky = context.applicationContext.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (sticky != null) {
            onReceive(context, sticky)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        level = if (current >= 0 && scale > 0) current * 100 / scale else -1
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}
