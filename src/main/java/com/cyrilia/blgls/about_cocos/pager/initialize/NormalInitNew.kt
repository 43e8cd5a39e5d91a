/*
 * Runs the splash-screen startup chain. It first settles the OAID: from prefs, from OaidProvider,
 * or after a 500 ms timeout. It then runs the InitCheck lock and reads the UI and permission flags
 * from the app-open call, and either proceeds at once or asks splashView for permissions.
 * proceed() reports device info and counts the launch, registers a user when no access key is
 * stored, and then fetches the remote config. Success or failure of that config both end in
 * goLoginOrSplash, which hands off to the main game or the login screen.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.base.application.BaseApp
import com.android.base.helper.LaunchTimer
import com.android.base.helper.LogUtil as LogHelper
import com.android.base.helper.NotificationHelper
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.android.base.util.StringUtil as StringChecks
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.check.InitCheck
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.common.helper.LocationHelper
import com.cyrilia.blgls.analytics.EventTracker
import com.cyrilia.blgls.component.service.InitializeService
import com.cyrilia.blgls.data.ConsentStore
import com.cyrilia.blgls.device.oaid.OaidProvider
import com.cyrilia.blgls.api.ConfigApi
import com.cyrilia.blgls.api.StatsApi
import com.cyrilia.blgls.api.UserService
import com.cyrilia.blgls.net.support.BaseObserver
import com.cyrilia.blgls.remote.model.VmAccessKey
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.remote.model.VmMj
import com.cyrilia.blgls.support_buss.ad.AdManager
import com.cyrilia.blgls.utils.ErrorReporter
import com.cyrilia.blgls.utils.PermissionHelper
import java.util.concurrent.atomic.AtomicBoolean

class NormalInitNew : BaseInit(), LocationHelper.Listener {
    /**
     * Bound to the main looper, so the OAID timeout runs on the main thread whichever thread posts
     * it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * oaidReady and oaidTimedOut together make the OAID result and the 500 ms timeout race so that
     * checkLock() runs once from whichever side wins. The exception path in requestOaid withdraws
     * the timeout before it calls checkLock().
     */
    val oaidReady = AtomicBoolean(false)
    val oaidTimedOut = AtomicBoolean(false)
    /**
     * Kept as a single instance so requestOaid can withdraw exactly this posting with
     * removeCallbacks.
     */
    private val timeoutRunnable = Runnable { onOaidTimeout() }

    private fun showSplash(goLogin: Boolean) {
        // Throws if splashView has not been set; the same holds for every splashView!! below.
        splashView!!.showSplash(goLogin)
    }

    private fun loadUiStatus() {
        val extra = Bundle()
        // With a body, ui_status is written synchronously via commit() and the server's
        // isApplyPermission decides the request. With no body or on failure, permissions are
        // requested only if they were never asked before.
        StatsApi.getAppOpen().subscribe(object : BaseObserver<VmMj?>(disposable) {
            override fun onSuccess(vmMj: VmMj?) {
                if (vmMj != null) {

                    if (vmMj.isUiStatus()) {
                        extra.putBoolean("status_ui_for_bundle", true)
                        Pref.edit().putBoolean("ui_status", true).commit()
                    } else {
                        Pref.edit().putBoolean("ui_status", false).commit()
                        extra.putBoolean("status_ui_for_bundle", false)
                    }
                    checkPermissions(vmMj.isApplyPermission())
                } else {
                    checkPermissions(!AgreementState.isPermissionAsked())
                }
            }

            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                extra.putBoolean("status_ui_for_bundle", false)
                checkPermissions(!AgreementState.isPermissionAsked())
            }
        })
    }

    /**
     * A stored permission-skip setting bypasses splashView and proceeds with granted=false.
     * Otherwise a skip-permission state forces need=false. Only after both checks does the
     * caller's flag reach applyForPermission.
     */
    private fun checkPermissions(need: Boolean) {
        LogHelper.log("展示==", "${AgreementState.isPlantMode()}==${AgreementState.detail()}")

        if (App.configRemb().isPermissionSkipped()) {
            proceed(false)
        } else if (AgreementState.isSkipPermission()) {
            splashView!!.applyForPermission(false)
        } else {
            splashView!!.applyForPermission(need)
        }
    }

    private fun initAppState() {
        // Consent is the inverse of the skip flag and is recorded before any tracking below.
        ConsentStore.setConsent(!App.configRemb().isPermissionSkipped())

        LaunchTimer.launchTime = System.currentTimeMillis()
        // Incremented on every call and written with apply(); for example, a stored 4 becomes 5.
        val times = Pref.getInt("open_times").plus(1)
        Pref.edit().putInt("open_times", times).apply()
        App.setShowLog(Pref.getBoolean("isShowAppLog", false))

        // Plant mode skips startup tracking, the init service and location, but still runs the
        // login and config chain.
        if (!AgreementState.isPlantMode()) {
            EventTracker.trackStartup()
            EventTracker.trackStatus("通知开启状态", if (NotificationHelper.isEnabled()) "开" else "关")
            // Handler() binds to the calling thread's looper, so this needs a looper thread; the
            // service starts 3 s later.
            Handler().postDelayed({ startInitService() }, 3000)
            // Location updates start only while the InitCheck lock is not held.
            if (!InitCheck.isLock()) {
                LocationHelper.addListener(this)
                LocationHelper.start()
            }
            checkLoginAndFetch()
        } else {
            checkLoginAndFetch()
        }
    }

    private fun startInitService() {
        InitializeService.start(BaseApp.instance())
    }

    /**
     * retryCount 0 allows exactly one retry, so there are at most two register calls. Success goes
     * on to fetchConfig(true) even when no key came back, and so does the second failure. Every
     * failure is reported, including the one that leads to a retry.
     */
    private fun fetchAccessKey(retryCount: Int) {
        UserService.register().subscribe(object : BaseObserver<VmAccessKey?>(disposable) {
            override fun onSuccess(vmAccessKey: VmAccessKey?) {
                // A null body and a null key are both treated as a missing key.
                vmAccessKey?.accessKey()?.let {
                    App.user().setAccessKey(it).save()
                }
                if (vmAccessKey?.accessKey() == null) {
                    logRegisterError()
                }

                LogHelper.log("登录状态==" + App.user().accessKey() + "==" + vmAccessKey?.accessKey())

                fetchConfig(true)
            }

            override fun onFailure(e: ApiException) {
                if (retryCount == 0) {
                    fetchAccessKey(1)
                } else {
                    logRegisterError()
                    super.onFailure(e)
                    fetchConfig(true)
                }
                ErrorReporter.report(Exception("register error $retryCount: ${e.displayMessage}"))
            }
        })
    }

    /**
     * hasUser is true when reached through registration and false when an access key was already
     * stored. Both outcomes init the ad SDK unless restricted and then continue, so a config error
     * never halts startup.
     */
    private fun fetchConfig(hasUser: Boolean) {
        ConfigApi.fetchConfig().subscribe(object : BaseObserver<VmConf?>(disposable) {
            override fun onSuccess(vmConf: VmConf?) {
                vmConf?.save()

                val configEnabled = isConfigEnabled(vmConf?.options())
                LogHelper.log("配置选项==$configEnabled")
                App.configRemb().setConfigEnabled(configEnabled).save()
                if (!AgreementState.isRestricted()) {
                    AdManager.initAdSdk()
                }
                goLoginOrSplash(hasUser)
            }

            override fun onFailure(e: ApiException) {
                if (!AgreementState.isRestricted()) {
                    AdManager.initAdSdk()
                }
                goLoginOrSplash(hasUser)
            }
        })
    }

    /**
     * Only logs the fix and returns false.
     */
    override fun onLocation(lat: Double, lng: Double, isChina: Boolean): Boolean {
        LogHelper.log("位置信息==$lat==$lng")
        return false
    }

    private fun onOaidTimeout() {
        // Fires only if no result has been flagged; setting oaidTimedOut stops a late onOaidResult
        // from calling checkLock again.
        if (!oaidReady.get()) {
            oaidTimedOut.set(true)
            EventTracker.trackElementClick("OaidLock", "500ms Timeout")
            checkLock()
        }
    }

    private fun checkLoginAndFetch() {
        // An empty stored key sends startup through registration (hasUser=true); otherwise the
        // config is fetched directly with hasUser=false.
        if (StringChecks.isEmpty(App.user().accessKey())) {
            fetchAccessKey(0)
        } else {
            fetchConfig(false)
        }
    }

    private fun checkLock() {
        // Everything after the lock runs inside the doInit callback; its four arguments are
        // ignored.
        InitCheck.doInit { _, _, _, _ ->
            LogHelper.log("tag")
            loadUiStatus()
        }
    }

    private fun goLoginOrSplash(hasUser: Boolean) {
        // showTimes is read before the increment below, so it counts earlier calls. Take
        // hasUser=false and splashShowTimes()=3: counts 0–2 take the 800 ms route, and from 3 on
        // showSplash is called directly, unless restricted or skipped. A registered-now user
        // always takes the delayed route.
        val showTimes = Pref.getInt("showSplashTimes", 0)
        LogHelper.log("goLoginOrSplash",hasUser,showTimes,VmConf.instance().splashShowTimes(),App.configRemb().isSplashSkipped())
        if (!hasUser) {
            if (AgreementState.isRestricted()) {
                goSplashDelayed(800, hasUser)
            } else if (showTimes < VmConf.instance().splashShowTimes() || App.configRemb().isSplashSkipped()) {
                goSplashDelayed(800, hasUser)
            } else {
                showSplash(hasUser)
            }
        } else {
            goSplashDelayed(800, hasUser)
        }
        // Counted on every call, whichever branch ran.
        Pref.edit().putInt("showSplashTimes", showTimes + 1).apply()

        EventTracker.trackPageView("启动图")

        // Same restriction guard as the ad SDK init.
        if (!AgreementState.isRestricted()) {
            (BaseApp.instance() as App).startMainServices()
        }
    }

    override fun proceed(granted: Boolean) {
        // granted only affects the device-info report, which is skipped when restricted.
        if (!AgreementState.isRestricted()) {
            reportDeviceInfo(granted)
        }

        initAppState()
    }

    override fun fetchRemoteConfig() {
        // This method and checkPermissionsOrLoad both begin the chain at requestOaid.
        requestOaid()
    }

    override fun releaseLock() {
        LocationHelper.release()
    }

    @Synchronized
    override fun goSplashDelayed(delay: Long, hasUser: Boolean) {
        // goMainOrLogin runs on the calling thread's looper after the delay.
        Handler().postDelayed({ goMainOrLogin(hasUser) }, delay)
    }

    override fun checkPermissionsOrLoad() {
        // When a hint is needed, the splash view shows it and the OAID step is not started from
        // here.
        if (PermissionHelper.needShowHint()) {
            splashView!!.showPermissionHint()
        } else {
            requestOaid()
        }
    }

    fun goMainOrLogin(hasUser: Boolean) {
        // Main game only for a stored, non-anonymous user who did not just register. For example,
        // hasUser=false with userId set and isAnonymous() false leads to goMainGame, while
        // hasUser=true always leads to goLogin(false).
        if (!hasUser && !StringChecks.isEmpty(App.user().userId()) && !App.isAnonymous()) {
            splashView!!.goMainGame()
        } else {
            splashView!!.goLogin(false)
        }
    }

    private fun requestOaid() {
        // A cached OAID skips both the fetch and the timeout; this method reads the pref but never
        // writes it.
        val oldOaid = Pref.getString("oaid", "")
        if (TextUtils.isEmpty(oldOaid)) {
            // Fall back to the lock check if no OAID arrives within 500 ms
            mainHandler.postDelayed(timeoutRunnable, 500L)
            try {
                OaidProvider.fetch({ value ->
                    onOaidResult(value)
                })
            } catch (e: Exception) {
                e.printStackTrace()
                // The timeout posted above is withdrawn, so checkLock() runs once.
                mainHandler.removeCallbacks(timeoutRunnable)
                checkLock()
            }
        } else {
            EventTracker.trackElementClick("OaidLock", "HasGet oaid:" + oldOaid)
            checkLock()
        }
    }

    private fun onOaidResult(value: String) {
        EventTracker.trackElementClick("OaidLock", "Oaid get result:" + value)
        // Set before the timeout flag is checked; if the timeout already fired, checkLock has run
        // and is not repeated.
        oaidReady.set(true)
        if (!oaidTimedOut.get()) {
            checkLock()
        }
    }
}
