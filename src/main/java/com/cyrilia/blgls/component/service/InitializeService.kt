package com.cyrilia.blgls.component.service

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import com.android.base.helper.LogUtil
import com.meltezo.adsdkgroup.h.CrashReporter

/**
 * Work put off until the start-up screens are done (the strategies start it 3 s after launch):
 * crash reporting (Bugly, app id from the manifest's BUGLY_APPID meta-data). Stops itself when done.
 */
class InitializeService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs off the main thread. stopSelf(startId) stops the service only if no later start
        // came in meanwhile.
        Thread({
            initCrashReport(application)
            stopSelf(startId)
        }, "InitializeService").start()
        // If the process is killed before the work ends, the system does not restart the service.
        return START_NOT_STICKY
    }

    private fun initCrashReport(app: Application) {
        // Locks on the class, so overlapping starts set up crash reporting only once.
        synchronized(InitializeService::class.java) {
            if (crashReportReady) return
            try {
                val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
                val buglyId = meta?.get("BUGLY_APPID")?.toString()
                // A missing or empty BUGLY_APPID still marks the work done, so it is not looked up
                // again in this process.
                if (buglyId.isNullOrEmpty()) {
                    LogUtil.log("InitializeService", "no BUGLY_APPID")
                } else {
                    CrashReporter.init(app, buglyId)
                }
                crashReportReady = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Lives for the process; only a new process resets it.
         */
        private var crashReportReady = false

        @JvmStatic
        fun start(context: Context) {
            try {
                context.startService(Intent(context, InitializeService::class.java))
            } catch (e: IllegalStateException) {
                // Started from the background on Android 8+: the work waits for the next launch.
                e.printStackTrace()
            }
        }
    }
}
