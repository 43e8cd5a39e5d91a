package com.cyrilia.blgls.application

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.android.base.net.BaseUrl
import com.cyrilia.blgls.R
import com.cyrilia.blgls.data.AppConfigRemb
import com.cyrilia.blgls.data.User
import com.cyrilia.blgls.notification.NotificationChannelHelper
import com.cyrilia.blgls.notification.NotificationText
import com.cyrilia.blgls.notification.OutsideEvent
import com.cyrilia.blgls.notification.OutsideIntentFactory
import com.meltezo.adsdkgroup.k.LockConfigHelper
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/**
 * 应用入口: the signed-in user and stored config, the open screens, the services started once
 * the start-up flow is through.
 */
class App : BaseApp(), AppStrategy {

    /** Tracks the app's screens; topActivity() is the one in front. */
    val liftManager = LiftManager()

    /**
     * Once-only guards: startMainServices and initMidService do their work at most once per
     * process, however often the start-up flow calls them.
     */
    private var mainServicesStarted = false
    private var midServiceReady = false

    override fun strategy(): AppStrategy = this

    override fun appEngName(): String = PRODUCT

    override fun appChiName(): String = getString(R.string.app_name)

    /**
     * The Int versionCode is deprecated on newer platforms. It is still read from this package's
     * own info to fill AppStrategy's Int.
     */
    @Suppress("DEPRECATION")
    override fun versionCode(): Int = packageManager.getPackageInfo(packageName, 0).versionCode

    override fun appId(): String = APP_ID

    override fun pkgId(): String = PKG_ID

    /** ICP 备案信息, shown on the About screen. */
    override fun approveInfo(): String = getString(R.string.approve_info)

    override fun onCreate() {
        super.onCreate()
        // Registered first in onCreate, so every screen created later is tracked by liftManager.
        registerActivityLifecycleCallbacks(liftManager)
        startAnalytics()
    }

    /** Sensors analytics, reporting to the backend's data host. */
    private fun startAnalytics() {
        // A failure is only printed, so analytics can never stop the app from starting.
        try {
            // "sa" is appended with no separator, so the data host has to end with '/'.
            val options = SAConfigOptions(BaseUrl.dataHost() + "sa")
            SensorsDataAPI.startWithConfigOptions(this, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The ad SDK's mid service, which the region and lock checks go through: it needs the
     * context and the product before its first request.
     */
    fun initMidService() {
        if (midServiceReady) return
        // The flag is set after the init call, so if init throws, a later call tries again.
        LockConfigHelper.init(this, appEngName())
        midServiceReady = true
    }

    /**
     * Services of a normal (unrestricted) start: the permanent notification, whose tap brings
     * the app back through OutsideDispatcherActivity.
     */
    fun startMainServices() {
        if (mainServicesStarted) return
        // The flag is set before the notification is built, so if building or posting throws, it
        // is not tried again.
        mainServicesStarted = true
        val text = NotificationText.instance
        val intent = OutsideIntentFactory.createIntent(this, OutsideEvent.PermanentNotificationDefault)
        // FLAG_IMMUTABLE exists from API 23 (M). Older versions get only FLAG_UPDATE_CURRENT.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val notification = NotificationCompat.Builder(this, NotificationChannelHelper.mainChannelId)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(if (text.title.isEmpty()) getString(R.string.app_name) else text.title)
            .setContentText(text.subTitle)
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(this, 0, intent, flags))
            .build()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every post uses the same id, so a repeat replaces the notification instead of adding a
        // second one.
        manager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Keeps the open screens; topActivity() is the one resumed last that is still alive (a
     * screen being created, like OutsideDispatcherActivity in onCreate, is not yet counted).
     */
    class LiftManager : Application.ActivityLifecycleCallbacks {
        /**
         * activities holds every created, not yet destroyed screen in creation order. resumedOrder
         * holds the same screens ordered by their last resume, and a screen joins it only on its
         * first onResume.
         */
        private val activities = ArrayList<Activity>()
        private val resumedOrder = ArrayList<Activity>()

        fun topActivity(): Activity? = resumedOrder.lastOrNull()

        /** Finishes every open screen. */
        fun finishAll() {
            // Loops over a copy, so removals by onActivityDestroyed can never change the list
            // under the loop.
            for (activity in ArrayList(activities)) {
                // Screens already finishing are skipped, so finish() is not called on them twice.
                if (!activity.isFinishing) activity.finish()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            // Removing and then adding moves the screen to the end and keeps one entry per screen.
            resumedOrder.remove(activity)
            resumedOrder.add(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
            // Removed from both lists, so a destroyed screen is never held or returned by
            // topActivity().
            resumedOrder.remove(activity)
        }
    }

    companion object {
        /** The product name, app id and package id the backend and the ad SDK know this app by. */
        const val PRODUCT = "blgls"
        const val APP_ID = "1"
        const val PKG_ID = "1"
        /**
         * The fixed id shared by every post of the permanent notification.
         */
        private const val NOTIFICATION_ID = 1001

        @JvmStatic
        fun user(): User = User.instance()

        @JvmStatic
        fun configRemb(): AppConfigRemb = AppConfigRemb.instance()

        /**
         * Never null: "" before login and after logout.
         */
        @JvmStatic
        fun userId(): String = user().userId() ?: ""

        @JvmStatic
        fun isAnonymous(): Boolean = user().isAnonymous()

        /** In a restricted region: the lock check's last answer. */
        @JvmStatic
        fun isRestrict(): Boolean = configRemb().isLocked()

        @JvmStatic
        fun logout() {
            // Only the user is cleared; AppConfigRemb and the stored consent stay.
            user().clear()
        }

        @JvmStatic
        fun setShowLog(show: Boolean) {
            LogUtil.showLog = show
        }
    }
}
