package com.android.base.helper

import org.greenrobot.eventbus.EventBus

/**
 * 应用内消息（EventBus）：post 的对象送到所有 @Subscribe 了该类型的订阅者。
 */
object MessageBus {

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
