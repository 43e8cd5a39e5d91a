/*
 * Runs one flavour's splash start-up. It fetches a UI config, obtains an OAID with retries and a
 * timeout, runs the lock check and asks for permission. After that it records device info,
 * registers or reuses the account, fetches remote config, initialises ads and picks splash, main
 * game or login. Control passes only through asynchronous callbacks, and each network step
 * subscribes through BaseObserver with the disposable from attachView. The two AtomicBooleans
 * coordinate the OAID callback with the timeout, so whichever of the two comes later skips the
 * lock check.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.base.application.BaseApp
import com.android.base.helper.LaunchTimer as AppTimer
import com.android.base.helper.LogUtil
import com.android.base.helper.NotificationHelper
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
import com.cyrilia.blgls.remote.model.VmMj
import com.cyrilia.blgls.support_buss.ad.AdManager
import com.cyrilia.blgls.utils.ErrorReporter
import com.cyrilia.blgls.utils.PermissionHelper
import java.util.concurrent.atomic.AtomicBoolean

class OppoInit : BaseInit(), LocationHelper.Listener {
    companion object {

        private fun startInitService() {
            InitializeService.start(BaseApp.instance())
        }
    }
    /**
     * Main-looper handler for the OAID timeout and retry delays; timeoutTask can only be cancelled
     * through this same instance.
     */
    val handler = Handler(Looper.getMainLooper())
    val oaidFetched = AtomicBoolean(false)  // 标记 OAID 是否已回调
    /**
     * Set only by timeoutTask. Once it is true, a late OAID result and the give-up path no longer
     * run the lock check.
     */
    val oaidTimedOut = AtomicBoolean(false)
    /**
     * Result of the app-open call. It stays null when that call fails or returns null, and
     * proceedWithConfig then falls back to whether permission was already asked.
     */
    private var mjConfig: VmMj? = null


    /**
     * Receives the permission outcome. Device identifiers are collected only when AgreementState
     * is not restricted, but the rest of start-up runs either way.
     */
    override fun proceed(granted: Boolean) {
        if (!AgreementState.isRestricted()) {
            reportDeviceInfo(granted)
        }
        initAfterPermission()
    }

    override fun fetchRemoteConfig() {
        loadUiConfig()
    }

    override fun releaseLock() {
        LocationHelper.release()
    }

    @Synchronized
    override fun goSplashDelayed(delayMillis: Long, goLogin: Boolean) {
        Handler().postDelayed({
            goToNextPage(goLogin)
        }, delayMillis)
    }

    /**
     * Posted 2000 ms after the first OAID attempt. It does nothing if an OAID already arrived;
     * otherwise it marks the timeout and runs the lock check itself.
     */
    private val timeoutTask = Runnable {
        // OAID 未回调时，超时后执行锁检测
        if (!oaidFetched.get()) {
            oaidTimedOut.set(true)
            EventTracker.trackElementClick(
                "OaidLock",
                "500ms Timeout"
            )
            runLockCheck()
        }
    }

    /**
     * Called from attachView. When the permission hint is needed it shows the hint; otherwise it
     * loads config.
     */
    override fun checkPermissionsOrLoad() {

        if (PermissionHelper.needShowHint()) {
            splashView!!.showPermissionHint()
        } else {
            loadUiConfig()
        }
    }

    private fun showSplashView(goLogin: Boolean) {
        splashView!!.showSplash(goLogin)
    }

    /**
     * A stored user id on a non-anonymous account goes straight to the game. Otherwise, or when
     * goLogin is true, it opens login.
     */
    fun goToNextPage(goLogin: Boolean) {
        // Example: goLogin false, userId "42" and a non-anonymous account go to the main game.
        // Whenever goLogin is true, login opens with canGoBack false.
        if (!goLogin && !StringUtil.isEmpty(App.user().userId()) && !App.isAnonymous()) {
            splashView!!.goMainGame()
        } else {
            splashView!!.goLogin(false)
        }

    }

    /**
     * Success and failure both continue with fetchOaid(0), so a failed or null config only skips
     * storing the ui_status and UI_OAID_CONTROLL flags.
     */
    private fun loadUiConfig() {
        StatsApi.getAppOpen().subscribe(object : BaseObserver<VmMj?>(disposable) {
            override fun onSuccess(cfg: VmMj?) {
                setMjConfig(cfg);
                if (cfg != null) {
                    if (cfg.isUiStatus()) {
                        Pref.edit().putBoolean("ui_status", true).commit()
                    } else {
                        Pref.edit().putBoolean("ui_status", false).commit()
                    }
                    Pref.edit().putBoolean(
                        "UI_OAID_CONTROLL", cfg.isOaidControl()
                    ).commit()
                }
                fetchOaid(0);
            }

            override fun onFailure(apiException: ApiException) {
                super.onFailure(apiException)
                fetchOaid(0)
            }
        })
    }

    /**
     * retryCount starts at 0. Attempts 0, 1 and 2 run 500 ms apart, and count 3 gives up and runs
     * the lock check in place of the timeout, unless the timeout already ran it. With the
     * skip-retry flag, the first failure already ends the retries.
     */
    private fun fetchOaid(retryCount: Int) {
        if (AgreementState.isSkipOaidRetry() && retryCount > 0) {
            // Cancelling the pending timeout keeps it from also running the lock check.
            handler.removeCallbacks(timeoutTask)
            if (!oaidTimedOut.get()) runLockCheck()
            return;
        }
        if (retryCount > 2) {
            handler.removeCallbacks(timeoutTask)
            if (!oaidTimedOut.get()) runLockCheck()
            return
        }
        // A stored OAID bypasses both the fetch and the timeout.
        val savedOaid = Pref.getString("oaid", "");
        if (TextUtils.isEmpty(savedOaid)) {
            if (retryCount == 0) {
                // The timeout is armed only on the first attempt, so all retries share one 2000 ms
                // deadline.
                handler.postDelayed(timeoutTask, 2000L)
            }
            try {

                OaidProvider.fetch { oaid ->
                    if (oaid.isNullOrEmpty()) {
                        // 未获取到则延迟重试
                        handler.postDelayed({
                            fetchOaid(retryCount + 1)
                        }, 500L)
                    } else {
                        EventTracker.trackElementClick(
                            "OaidLock",
                            "Oaid get result:" + oaid
                        )
                        // 标记成功
                        oaidFetched.set(true)
                        // If the timeout has already run the lock check, a late OAID is only
                        // tracked.
                        if (!oaidTimedOut.get()) {
                            runLockCheck()
                        }
                    }
                }
            } catch (e: Exception) {
                // 捕获异常，防止程序崩溃
                e.printStackTrace()
                // 失败后延迟重试
                handler.postDelayed({
                    fetchOaid(retryCount + 1)
                }, 500L)
            }
        } else {
            EventTracker.trackElementClick(
                "OaidLock",
                "HasGet oaid:" + savedOaid
            )
            runLockCheck()
        }
    }


    /**
     * Rewrites ui_status from the saved config and pre-requests permission when the config asks
     * for it. Without a config, it pre-requests only if permission has not been asked before.
     */
    private fun proceedWithConfig() {
        mjConfig?.let { config ->
            if (config.isUiStatus()) {
                Pref.edit().putBoolean("ui_status", true).commit()
            } else {
                Pref.edit().putBoolean("ui_status", false).commit()
            }
            requestPermission(config.isApplyPermission())
        } ?: requestPermission(!AgreementState.isPermissionAsked())
    }

    /**
     * A stored skip choice bypasses the view and goes straight to proceed(false). Otherwise the
     * skip-permission flag forces preRequest to false before the view is asked.
     */
    private fun requestPermission(preRequest: Boolean) {
        LogUtil.log("展示==", "${AgreementState.isPlantMode()}==${AgreementState.isAgreed()}")
        if (App.configRemb().isPermissionSkipped()) {
            proceed(false)
        } else {
            splashView!!.applyForPermission(if (AgreementState.isSkipPermission()) false else preRequest)
        }
    }

    private fun initAfterPermission() {
        // Consent is set to the inverse of the stored skip flag, before any tracking starts.
        ConsentStore.setConsent(!App.configRemb().isPermissionSkipped())
        AppTimer.launchTime = System.currentTimeMillis()
        // Counts launches; apply() writes in the background.
        val openTimes = Pref.getInt("open_times")
        Pref.edit().putInt("open_times", openTimes + 1).apply()
        App.setShowLog(Pref.getBoolean("isShowAppLog", false))
        // Outside plant mode, this tracks start-up, schedules the init service 3 s later and
        // starts location unless the lock is on. In plant mode it only checks the login state.
        if (!AgreementState.isPlantMode()) {
            EventTracker.trackStartup()
            EventTracker.trackStatus("通知开启状态", if (NotificationHelper.isEnabled()) "开" else "关")

            Handler().postDelayed({
                startInitService()
            }, 3000)
            if (!InitCheck.isLock()) {
                // The listener is added before start, so onLocation receives the first fix.
                LocationHelper.addListener(this)
                LocationHelper.start();
            }
            checkLoginState()
        } else {
            checkLoginState()
        }
    }


    /**
     * Retries once on failure (0 then 1). Every failure is reported. A success with no access key,
     * or a second failure, logs the error but still goes on to fetchConfig(true).
     */
    private fun registerAccount(retryCount: Int) {
        UserService.register().subscribe(object : BaseObserver<VmAccessKey?>(disposable) {
            override fun onSuccess(acKey: VmAccessKey?) {

                var key: String? = null
                // key stays null for a null response or a null access key; only a non-null key is
                // saved.
                acKey?.accessKey()?.let { key = it }
                key?.let {
                    App.user().setAccessKey(it).save()
                }
                if (key == null) {
                    logRegisterError();
                }
                LogUtil.log("登录状态==${App.user().accessKey()}==${key}")
                fetchConfig(true)
            }

            override fun onFailure(apiException: ApiException) {
                if (retryCount == 0) {
                    // The retry uses a new observer, and the ErrorReporter line below still runs
                    // for this first failure.
                    registerAccount(1)
                } else {
                    logRegisterError()
                    super.onFailure(apiException)
                    fetchConfig(true)
                }
                ErrorReporter.report(Exception("register error ${retryCount}: ${apiException.displayMessage}"))
            }
        })
    }

    /**
     * Without a stored access key, it registers and then passes goLogin true onward. With a key,
     * it fetches config with goLogin false.
     */
    private fun checkLoginState() {
        if (StringUtil.isEmpty(App.user().accessKey())) {
            registerAccount(0)
        } else {
            fetchConfig(false)
        }
    }

    /**
     * On success, it stores the flag that isConfigEnabled computes from the options; on failure,
     * the stored flag is left unchanged. Both paths initialise the ad SDK before choosing the next
     * screen.
     */
    private fun fetchConfig(goLogin: Boolean) {
        ConfigApi.fetchConfig().subscribe(object : BaseObserver<VmConf?>(disposable) {
            override fun onSuccess(conf: VmConf?) {
                conf?.getInfo()?.let {
                }
                val enable = isConfigEnabled(conf?.options())
                LogUtil.log("配置选项==${enable}")
                App.configRemb().setConfigEnabled(enable).save()
                AdManager.initAdSdk()
                showSplashOrLogin(goLogin)
            }

            override fun onFailure(apiException: ApiException) {

                AdManager.initAdSdk()
                showSplashOrLogin(goLogin)
            }
        })
    }

    private fun showSplashOrLogin(goLogin: Boolean) {
        val showSplashTimes = Pref.getInt("showSplashTimes", 0)

        LogUtil.log(
            "goLoginOrSplash", goLogin, showSplashTimes, VmConf.instance().splashShowTimes(),
            App.configRemb().isSplashSkipped()
        )
        // The splash shows only when goLogin is false, the state is not restricted, the earlier
        // count has reached splashShowTimes and splash is not skipped. Otherwise navigation
        // happens after 800 ms. Example: with splashShowTimes 2, counts 0 and 1 go straight on,
        // and the third launch shows the splash.
        if (!goLogin && !AgreementState.isRestricted() && showSplashTimes >= VmConf.instance().splashShowTimes() && !App.configRemb()
                .isSplashSkipped()
        ) {
            showSplashView(goLogin)
        } else {
            goSplashDelayed(800, goLogin)
        }

        // The counter goes up on every call, whichever branch ran.
        Pref.edit()
            .putInt("showSplashTimes", showSplashTimes + 1).apply()
        EventTracker.trackPageView("启动图")

        if (!AgreementState.isRestricted()) {
            (BaseApp.instance() as App).startMainServices()
        }
    }

    fun setMjConfig(mjConfig: VmMj?) {
        this.mjConfig = mjConfig
    }

    /**
     * Reached from the OAID callback, the timeout or the give-up path. Each of these continues
     * into proceedWithConfig once InitCheck calls back.
     */
    private fun runLockCheck() {
        InitCheck.doInit { _, _, _, _ ->
            LogUtil.log("tag");
            // 无论锁是否通过，都执行正常权限流程
            proceedWithConfig()
        }
    }

    /**
     * Logs the coordinates, ignores isChina and returns false.
     */
    override fun onLocation(lat: Double, lng: Double, isChina: Boolean): Boolean {
        LogUtil.log("位置信息==${lat}==${lng}");
        return false;
    }
}
