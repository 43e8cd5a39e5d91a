/*
 * Reads the chosen environment from preferences on each call; a null or empty stored value is
 * treated as PRODUCTION.
 */
package com.android.base.net

import com.android.base.helper.Pref

/**
 * 接口环境。EasterAggActivity 把选中的环境写入 "apiEnv" 偏好，未设置时为 "production"。
 */
object ApiEnvironment {
    const val PRODUCTION = "production"
    const val STAGING = "staging"
    const val TEST = "test"

    @JvmStatic
    fun current(): String {
        val env = Pref.getString("apiEnv", PRODUCTION)
        return if (env.isNullOrEmpty()) PRODUCTION else env
    }
}
