package com.android.base.helper

import android.content.Context
import android.content.SharedPreferences
import com.android.base.application.BaseApp

/**
 * 应用的键值存储（SharedPreferences），跨启动保存；未存的键读出默认值。
 */
object Pref {

    private fun prefs(): SharedPreferences {
        val app = BaseApp.instance()
        return app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, def: String = ""): String = prefs().getString(key, def) ?: def

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = prefs().getInt(key, def)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = prefs().getBoolean(key, def)

    /** 写入用 editor，调用方自己 apply() 或 commit() */
    @JvmStatic
    fun edit(): SharedPreferences.Editor = prefs().edit()
}
