/*
 * Drives OutsideDispatcherActivity, the screen a notification tap opens, and checks where each tap
 * leads. With no app screen up, it starts SplashActivity in a new task. With a screen running, it
 * reopens that screen, or it moves the listed task to front. An intent with no event starts
 * nothing. Each case builds the relay from an intent and reads the next started activity from the
 * application's shadow. The last test reads NotificationChannelHelper's private manager by
 * reflection and checks that the main channel exists exactly once, at low importance.
 */
package com.cyrilia.blgls

import android.app.ActivityManager
import android.app.ActivityManager.RecentTaskInfo
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.cyrilia.blgls.about_cocos.pager.DramaActivity
import com.cyrilia.blgls.about_cocos.pager.SplashActivity
import com.cyrilia.blgls.notification.NotificationChannelHelper
import com.cyrilia.blgls.notification.OutsideDispatcherActivity
import com.cyrilia.blgls.notification.OutsideEvent
import com.cyrilia.blgls.notification.OutsideIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask

/** Job 11: the notification relay and its channel. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    /**
     * A getter, so each read returns the current test's application instead of one captured when
     * the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the relay through create, start and resume, so by the time it returns the
     * relay has already acted on its intent and may be finishing.
     */
    private fun relay(intent: Intent): OutsideDispatcherActivity =
        Robolectric.buildActivity(OutsideDispatcherActivity::class.java, intent).setup().get()

    private fun tap() = relay(OutsideIntentFactory.createIntent(app, OutsideEvent.PermanentNotificationDefault))

    @Test
    fun tapStartsSplashWhenTheAppDoesNotRun() {
        assertTrue(tap().isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun tapResumesTheRunningApp() {
        val running = Robolectric.buildActivity(DramaActivity::class.java).setup()
        // Drops any start queued before the tap, so the next read belongs to the relay alone.
        shadowOf(app).clearNextStartedActivities()
        // Robolectric lists no task of the app: the relay reopens its top screen
        assertTrue(tap().isFinishing)
        assertEquals(DramaActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // the app's task is listed: it is moved to front, nothing is started
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A task with id 5 is put into the shadow ActivityManager's app tasks, so the relay's task
        // lookup now finds one.
        val task = ShadowAppTask.newInstance()
        shadowOf(task).setTaskInfo(RecentTaskInfo().apply { taskId = 5 })
        shadowOf(am).setAppTasks(listOf(task))
        assertTrue(tap().isFinishing)
        // Null means the second tap started no activity, unlike the first tap above when no task
        // was listed.
        assertNull(shadowOf(app).nextStartedActivity)
        running.destroy()
    }

    @Test
    fun intentWithoutEventFinishesAtOnce() {
        assertTrue(relay(Intent(app, OutsideDispatcherActivity::class.java)).isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun mainChannelIsCreatedOnce() {
        // Reads the id twice and gets the same value; the channel list below then shows that the
        // second read added no second channel.
        assertEquals(NotificationChannelHelper.mainChannelId, NotificationChannelHelper.mainChannelId)
        // the helper keeps the manager of the process's first App (Robolectric makes one App a test)
        val nm = NotificationChannelHelper::class.java.getDeclaredField("notificationManager")
            .apply { isAccessible = true }.get(null) as NotificationManager
        // Filtering by id counts how many copies of the channel exist, so a size of 1 is the
        // once-only rule.
        val ours = nm.notificationChannels.filter { it.id == NotificationChannelHelper.mainChannelId }
        assertEquals(1, ours.size)
        assertEquals(NotificationManager.IMPORTANCE_LOW, ours[0].importance)
    }
}
