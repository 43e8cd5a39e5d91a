package com.android.base.helper

import androidx.core.app.NotificationManagerCompat
import com.android.base.application.BaseApp

/**
 * 通知权限状态。
 */
object NotificationHelper {

    /** 用户是否允许本应用发通知 */
    @JvmStatic
    fun isEnabled(): Boolean = NotificationManagerCompat.from(BaseApp.instance()).areNotificationsEnabled()
}
