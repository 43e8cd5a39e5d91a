/*
 * Receives intents for events from outside the app, acts on the event and closes itself. onCreate
 * reads the event from the intent and finishes at once if there is none. For the default
 * notification event, it either brings the app's existing task forward or starts the splash screen
 * when no activity is tracked. It always calls finish at the end of onCreate, so the dispatcher
 * never stays on the back stack.
 */
package com.cyrilia.blgls.notification

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.cyrilia.blgls.about_cocos.pager.SplashActivity
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.proxy.PrivacyProxyCall

class OutsideDispatcherActivity : AppCompatActivity() {
    /**
     * Tries three ways in order. On Android Q and later, the first app task is moved to front.
     * Otherwise, up to ten running tasks are scanned for one topped by this package. If neither
     * works, a new instance of the given activity's class is started. Exceptions are only printed.
     */
    private fun bringToFront(activity: Activity) {
        try {
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val list = activityManager.appTasks
                if (list.isNotEmpty()) {
                    for (appTask in list) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            activityManager.moveTaskToFront(appTask.taskInfo.taskId, 1)
                        }
                        // Only the first task in the list is used; an empty list falls through to
                        // the running-task scan.
                        return
                    }
                }
            }

            for (taskInfo in PrivacyProxyCall.Proxy.getRunningTasks(activityManager, 10)) {
                val topActivity = taskInfo.topActivity
                if (topActivity == null || topActivity.packageName != packageName)
                    continue
                activityManager.moveTaskToFront(taskInfo.id, 1)
                return
            }
            // No task of this app was found, so start the activity anew
            startActivity(Intent(this, activity::class.java))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val event: OutsideEvent? = OutsideEventReader.getOutsideEvent(intent)
        if (event == null) {
            finish()
            return
        }
        LogUtil.log("OutsideDispatcherActivity", event)
        when (event) {
            OutsideEvent.PermanentNotificationDefault -> {

                // A null result means no tracked screen exists, so the app starts fresh at
                // SplashActivity in a new task.
                val activity: Activity? = (BaseApp.instance() as App).liftManager.topActivity()
                if (activity != null) {
                    bringToFront(activity)
                } else {
                    startActivity(
                        Intent(
                            this,
                            SplashActivity::class.java
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }
        finish()
    }
}
