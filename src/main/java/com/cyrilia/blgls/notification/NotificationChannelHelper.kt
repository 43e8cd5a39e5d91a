/*
 * Registers the app's main notification channel on demand and hands out its id. Reading the id
 * also creates the channel on Android O and later, while older versions get the id without any
 * registration.
 */
package com.cyrilia.blgls.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.android.base.application.BaseApp

object NotificationChannelHelper {

    /**
     * This is resolved once, when the object is first used, so BaseApp.instance() must already be
     * available by then.
     */
    private val notificationManager =
        BaseApp.instance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun createChannel(channelId: String, channelName: String, importance: Int, vibrationEnabled:Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // An existing channel causes an early return, so changed settings here never reach a
        // channel that was already created.
        if (notificationManager.getNotificationChannel(channelId) != null) return
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC;
        channel.enableVibration(vibrationEnabled)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Each read re-checks the channel, so callers need no separate setup call before building a
     * notification.
     */
    val mainChannelId: String
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return "MainNotificationID"
            }
            createChannel(
                "MainNotificationID",
                "tools",
                NotificationManager.IMPORTANCE_LOW,
                false
            )
            return "MainNotificationID"
        }
}
