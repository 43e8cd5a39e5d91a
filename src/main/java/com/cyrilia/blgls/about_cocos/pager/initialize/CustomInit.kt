/*
 * Runs the launch sequence for custom builds: SDK and tracking setup, user registration or config
 * download, then routing the splash view to the plant, login or main-game screen. proceed goes
 * straight to initSdks. fetchRemoteConfig asks StatsApi for the UI status, and UiStatusCallback
 * comes back through reportUiStatus. The flow then waits up to 500 ms for an OAID and runs
 * InitCheck.doInit, which either asks the view for permission or runs initSdks. Network results
 * arrive through BaseObserver callbacks bound to the inherited disposable and reach private steps
 * through the companion wrappers.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.base.application.BaseApp
import com.android.base.helper.LaunchTimer
import com.android.base.helper.LogUtil as Logger
import com.android.base.helper.NotificationHelper as NotifyHelper
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.android.base.util.StringUtil
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.check.InitCheck
import com.cyrilia.blgls.component.service.InitializeService
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.common.helper.LocationHelper
import com.cyrilia.blgls.analytics.EventTracker
import com.cyrilia.blgls.data.ConsentStore
import com.cyrilia.blgls.device.oaid.OaidProvider
import com.cyrilia.blgls.api.ConfigApi
import com.cyrilia.blgls.api.StatsApi
import com.cyrilia.blgls.api.UserService
import com.cyrilia.blgls.net.support.BaseObserver
import com.cyrilia.blgls.remote.model.VmAccessKey
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.support_buss.ad.AdManager
import com.cyrilia.blgls.utils.ErrorReporter
import com.cyrilia.blgls.utils.PermissionHelper
import java.util.concurrent.atomic.AtomicBoolean

class CustomInit : BaseInit(), LocationHelper.Listener {
    /**
     * Set when OaidProvider.fetch answers; timeoutTask returns early once it is set.
     */
    val oaidFetched = AtomicBoolean(false)
    /**
     * Set when the 500 ms timeout fires first; a fetch answer arriving after that no longer calls
     * checkLock.
     */
    val oaidTimedOut = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    // Continues the init flow when no OAID has arrived within 500 ms
    private val timeoutTask = Runnable {
        if (oaidFetched.get()) return@Runnable
        oaidTimedOut.set(true)
        EventTracker.trackElementClick("OaidLock", "500ms Timeout")
        checkLock()
    }

    override fun onLocation(latitude: Double, longitude: Double, isChina: Boolean): Boolean {
        Logger.log("位置信息==$latitude==$longitude")
        return false
    }

    override fun proceed(agree: Boolean) {
        // Restricted builds send no device report here; SDK setup and login run either way.
        if (!AgreementState.isRestricted()) {
            reportDeviceInfo(agree)
        }
        initSdks()
    }

    override fun fetchRemoteConfig() {
        fetchUiStatus()
    }

    override fun releaseLock() {
        LocationHelper.release()
    }

    override fun goSplashDelayed(length: Long, typeLogin: Boolean) {
        // Runs on the main thread after length ms. Serialized because it can be reached from the
        // config callbacks and from the splash view.
        mainHandler.postDelayed({ synchronized(this) {
            Logger.log("jumping ", InitCheck.isLock(), AgreementState.isPlantMode())
            // Lock or plant mode wins over everything else, so with typeLogin true but InitCheck
            // locked the view still goes to goPlant; only unlocked, non-plant runs reach the login
            // checks.
            if (InitCheck.isLock() || AgreementState.isPlantMode()) {
                splashView?.goPlant()
            } else if (typeLogin || StringUtil.isEmpty(App.user().userId()) || App.isAnonymous()) {
                splashView?.goLogin(false)
            } else {
                splashView?.goMainGame()
            }
        } }, length)
    }

    /**
     * splashView must already be attached when a hint is needed, since it is dereferenced with !!;
     * otherwise the UI status request runs as it does after permission.
     */
    override fun checkPermissionsOrLoad() {
        if (PermissionHelper.needShowHint()) {
            splashView!!.showPermissionHint()
        } else {
            fetchUiStatus()
        }
    }

    private fun initSdks() {
        Logger.log("初始化神策和bugly", "onInit", InitCheck.isLock(), AgreementState.isPlantMode())
        ConsentStore.setConsent(!AgreementState.isRestricted())
        LaunchTimer.launchTime = System.currentTimeMillis()
        // Increments the stored open_times launch counter on each run of initSdks.
        val openTimes = Pref.getInt("open_times")
        Pref.edit().putInt("open_times", openTimes + 1).apply()
        App.setShowLog(Pref.getBoolean("isShowAppLog", false))

        // Plant mode skips tracking, OAID init, the delayed InitializeService start and location;
        // both branches end in loginOrLoadConfig.
        if (!AgreementState.isPlantMode()) {
            if (!InitCheck.isLock()) {
                EventTracker.trackStartup()
            }
            EventTracker.trackStatus("通知开启状态", if (NotifyHelper.isEnabled()) "开" else "关")
            try {
                OaidProvider.init()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Handler() with no argument binds to the calling thread's looper, so initSdks must
            // run on a looper thread.
            Handler().postDelayed({
                InitializeService.start(BaseApp.instance())
            }, 3000L)

            // Location updates start only when unlocked, with this object as listener; releaseLock
            // later calls LocationHelper.release.
            if (!InitCheck.isLock()) {
                LocationHelper.addListener(this)
                LocationHelper.start()
            }
            loginOrLoadConfig()
        } else {
            loginOrLoadConfig()
        }
    }

    private fun notifySplashReady(showGuide: Boolean) {
        Logger.log("展示==", "${AgreementState.isPlantMode()}==${AgreementState.isAgreed()}")
        reportDeviceInfo(false)
        fetchOaid()
    }

    private fun fetchOaid() {
        // A stored OAID skips the wait. Otherwise a 500 ms timeout is posted before fetch: an
        // answer at 300 ms runs checkLock and the timeout then returns early, while an answer at
        // 700 ms finds oaidTimedOut set and stops.
        val localOaid = Pref.getString("oaid", "")
        if (TextUtils.isEmpty(localOaid)) {
            mainHandler.postDelayed(timeoutTask, 500L)
            try {
                OaidProvider.fetch { oaid ->
                    EventTracker.trackElementClick("OaidLock", "Oaid get result:$oaid")
                    oaidFetched.set(true)
                    if (!oaidTimedOut.get()) {
                        checkLock()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // If fetch throws, the flow continues right away and the posted timeout is
                // withdrawn, so checkLock runs once.
                mainHandler.removeCallbacks(timeoutTask)
                checkLock()
            }
        } else {
            EventTracker.trackElementClick("OaidLock", "HasGet oaid:$localOaid")
            checkLock()
        }
    }

    private fun checkLock() {
        // The four callback arguments are ignored. When unlocked and outside plant mode, the view
        // is asked to request permissions and nothing else runs; otherwise the device report is
        // sent and initSdks runs straight away.
        InitCheck.doInit { _, _, _, _ ->
            Logger.log("tag")
            if (!InitCheck.isLock()) {
                if (!AgreementState.isPlantMode()) {
                    splashView?.applyForPermission(true)
                    return@doInit
                }
            }
            reportDeviceInfo(false)
            initSdksStatic(this)
        }
    }

    private fun registerUser(retryCnt: Int) {
        UserService.register().subscribe(object : BaseObserver<VmAccessKey?>(disposable) {
            override fun onSuccess(vmAccessKey: VmAccessKey?) {
                // A returned key is saved to the user; a missing key logs an error. Either way
                // loadConfig gets true, so routing later goes toward login unless locked or in
                // plant mode.
                vmAccessKey?.accessKey()?.let { App.user().setAccessKey(it).save() }
                if (vmAccessKey?.accessKey() == null) {
                    logRegisterError()
                }
                Logger.log("登录状态==${App.user().accessKey()}==${vmAccessKey?.accessKey()}")
                loadConfigStatic(this@CustomInit, true)
            }

            override fun onFailure(apiException: ApiException) {
                // One retry: the first failure (retryCnt 0) registers again with 1, and a second
                // failure reports the error and loads config, as a missing key does. Every failure
                // is sent to ErrorReporter.
                if (retryCnt == 0) {
                    registerUserStatic(this@CustomInit, 1)
                } else {
                    logRegisterError()
                    super.onFailure(apiException)
                    loadConfigStatic(this@CustomInit, true)
                }
                ErrorReporter.report(Exception("register error "+retryCnt+": "+apiException.displayMessage))
            }
        })
    }

    private fun loadConfig(typeLogin: Boolean) {
        ConfigApi.fetchConfig().subscribe(object : BaseObserver<VmConf?>(disposable) {
            // Failure still starts the ad SDK and routes on, so a config outage does not stall the
            // splash.
            override fun onFailure(apiException: ApiException) {
                AdManager.initAdSdk()
                goLoginOrSplash(this@CustomInit, typeLogin)
            }

            override fun onSuccess(vmConf: VmConf?) {
                vmConf?.save()
                // When locked, the config is saved but the enabled flag and the ad SDK start are
                // skipped.
                if (!InitCheck.isLock()) {
                    val apply = this@CustomInit.isConfigEnabled(
                        vmConf?.options()
                    )
                    Logger.log("配置选项==$apply")
                    App.configRemb().setConfigEnabled(apply).save()
                    AdManager.initAdSdk()
                }
                goLoginOrSplash(this@CustomInit, typeLogin)
            }
        })
    }

    private fun loginOrLoadConfig() {
        // With no access key the user registers first, which then loads config with typeLogin
        // true; an existing key loads config with false.
        if (StringUtil.isEmpty(App.user().accessKey()))
            registerUser(0)
        else {
            loadConfig(false)
        }
    }

    private fun fetchUiStatus() {
        val bundle = Bundle()
        StatsApi.getAppOpen().subscribe(
            UiStatusCallback(
                bundle,
                this,
                disposable
            )
        )
    }

    private fun dispatchLaunch(typeLogin: Boolean) {
        // showSplashTimes is read before routing and stored plus one after. Example: with
        // splashShowTimes 3 and no restricted, skipped or locked flag, counts 0, 1 and 2 route
        // after 800 ms, and from count 3 showSplash runs instead.
        val showTimes = Pref.getInt("showSplashTimes", 0)
        Logger.log(
            "goLoginOrSplash",
            typeLogin,
            showTimes,
            VmConf.instance().splashShowTimes(),
            App.configRemb().isSplashSkipped()
        )
        if (typeLogin) {
            goSplashDelayed(length = 800L, typeLogin)
        } else if (AgreementState.isRestricted() || showTimes < VmConf.instance().splashShowTimes() || App.configRemb().isSplashSkipped() || InitCheck.isLock()) {
            goSplashDelayed(length = 800L, typeLogin)
        } else {
            showSplash(typeLogin)
        }
        Pref.edit().putInt("showSplashTimes", showTimes + 1).apply()
        EventTracker.trackPageView("启动图")

        // Main services start only for unrestricted builds, after routing has been scheduled.
        if (!AgreementState.isRestricted()) {
            (BaseApp.instance() as App).startMainServices()
        }
    }

    private fun showSplash(typeLogin: Boolean) {
        splashView!!.showSplash(typeLogin)
    }
    companion object {
        /**
         * Entry point for UiStatusCallback back into the private OAID and lock-check sequence.
         */
        internal fun reportUiStatus(customInit: CustomInit, showGuide: Boolean) {
            customInit.notifySplashReady(showGuide)
        }

        private fun registerUserStatic(customInit: CustomInit, retryCnt: Int) {
            customInit.registerUser(retryCnt)
        }

        private fun loadConfigStatic(customInit: CustomInit, goOn: Boolean) {
            customInit.loadConfig(goOn)
        }

        private fun goLoginOrSplash(customInit: CustomInit, typeLogin: Boolean) {
            customInit.dispatchLaunch(typeLogin)
        }

        private fun initSdksStatic(customInit: CustomInit) {
            customInit.initSdks()
        }
    }
}
