package com.android.base.application

import android.app.Application
import com.android.base.broadcast.BatteryReceiver

/**
 * Application 基类：保存进程内唯一的实例，注册电量监听；应用通过 strategy() 提供自己的身份。
 */
abstract class BaseApp : Application() {

    init {
        app = this
    }

    abstract fun strategy(): AppStrategy

    override fun onCreate() {
        super.onCreate()
        BatteryReceiver.register(this)
    }

    companion object {
        private lateinit var app: BaseApp

        @JvmStatic
        fun instance(): BaseApp = app
    }
}
