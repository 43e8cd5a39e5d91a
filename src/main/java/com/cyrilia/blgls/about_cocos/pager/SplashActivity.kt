/*
 * Runs the launch screen: initView creates a ConfigContext bound to the activity lifecycle and
 * attaches this activity as its SplashView, and ConfigContext then drives the screen through the
 * overridden view methods. Through those calls the screen shows a first-open agreement dialog,
 * checks or requests the phone-state, fine-location and storage permissions, plays a splash ad,
 * and leaves for login, the game or a screen started by class name, finishing itself each time.
 * Permission outcomes and the end of the splash ad are reported back through configContext, so it
 * must be set in initView before any of these callbacks do anything. A day number stored under
 * "check_permission" limits how often a refused request is shown again.
 */
package com.cyrilia.blgls.about_cocos.pager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.base.helper.UiHelper as DensityUtil
import com.android.base.helper.LogUtil as Logger
import com.android.base.helper.NotificationHelper
import com.android.base.helper.Pref
import com.android.base.helper.TimeHelper
import com.android.base.helper.ToastHelper as ToastUtil
import com.android.base.permission.PermissionRequester
import com.cyrilia.blgls.about_cocos.base.BaseAdaptActivity
import com.cyrilia.blgls.about_cocos.pager.initialize.ConfigContext
import com.cyrilia.blgls.about_cocos.pager.initialize.SplashView
import com.cyrilia.blgls.about_cocos.pager.login.LoginActivity
import com.cyrilia.blgls.about_cocos.pop.NDialog
import com.cyrilia.blgls.common.helper.ActivityBridge
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.common.helper.SessionManager
import com.cyrilia.blgls.common.helper.UrlConfig
import com.cyrilia.blgls.analytics.EventTracker
import com.cyrilia.blgls.data.ConsentStore
import com.cyrilia.blgls.proxy.ProxyController
import com.cyrilia.blgls.support_buss.ad.AdManager
import com.cyrilia.blgls.support_buss.ad.listener.AdListener
import com.cyrilia.blgls.support_buss.ad.loader.AdLoader
import com.cyrilia.blgls.support_buss.ad.utils.AdConfig
import com.cyrilia.blgls.support_tech.browser.BrowserActivity
import com.cyrilia.blgls.R
import lib.guard.core.util.Guard
import lib.permission.core.util.PermissionReleaser
import org.cocos2dx.javascript.AppActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseAdaptActivity(), SplashView {
    ///////////////////////////////////////////////////////////////////////////
    // INITIALIZATIONS
    ///////////////////////////////////////////////////////////////////////////
    private var lastBackPressTime: Long = 0
    /**
     * Set by onEventArrive when the timeout event arrives on the event bus; it only ever goes from
     * false to true.
     */
    private var httpTimedOut: Boolean = false
    /**
     * Null until initView runs, which is why every callback reaches it through a safe call and
     * does nothing if it is still unset.
     */
    var configContext: ConfigContext? = null

    companion object {
        /**
         * Two back presses closer together than this finish the screen; see tryFinish.
         */
        const val DOUBLE_BACK_PERIOD: Long = 1000 // Double back press period in milliseconds
        /**
         * The only bus event string that onEventArrive reacts to.
         */
        private const val EVENT_HTTP_TIMEOUT: String = "http_time_out"

        @JvmStatic
        fun start(context: Context) {
            // Plain explicit intent with no extras or flags.
            val intent = Intent(context, SplashActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Incremented at the end of each forced-request result; applyPermissionForce asks again only
     * while it is below 2.
     */
    var times: Int = 0

    /**
     * If all three permissions are already held, it goes straight to afterPermissionGranted;
     * otherwise it requests them, asks again on refusal while times is below 2, and then stores
     * today's day and reports only the phone-state grant.
     */
    private fun applyPermissionForce() {
        // Read once per call, so the day stored after the last refusal is the day this round
        // started.
        val currentDate = TimeHelper.getInstance().currentDay()

        val rxPermissions = PermissionRequester(this)
        var hasPhoneState = rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
        val hasLocation = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val hasStorage = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        when {
            hasPhoneState && hasLocation && hasStorage -> {
                afterPermissionGranted()
            }
            else -> {
                rxPermissions
                    .request(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe { granted ->
                        Logger.log("applyPermissionForce result", granted)
                        if (granted == false) {
                            // Ask again up to two times before giving up
                            if (times < 2) {
                                applyPermissionForce()
                            } else {
                                // Storing the day makes checkPermissions skip further prompts
                                // until the day number has moved on by more than 2.
                                Pref.edit().putInt("check_permission", currentDate).apply()
                                // Only READ_PHONE_STATE decides the flag passed on; a refused
                                // location or storage permission does not change it.
                                configContext?.onPermissionGranted(
                                    rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
                                )
                            }
                        } else {
                            configContext?.onPermissionGranted(
                                rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
                            )
                        }
                        // Each call builds its own requester, which is released once its result
                        // has been handled.
                        PermissionReleaser.release(rxPermissions)
                        // This runs after the retry call has been started, so that nested call
                        // still sees the old count.
                        times++
                    }
            }
        }
    }

    /**
     * Divides by display density and rounds; for example, 1334 px at density 2.0 gives 667 dp.
     */
    private fun pxToDp(px: Int): Int {
        val density: Float = resources.displayMetrics.density
        return Math.round(px.toFloat() / density)
    }

    fun afterPermissionGranted() {
        Logger.log("SplashActivity", "afterPermissionGranted")
        // Reports full success, whichever permission path led here.
        configContext?.onPermissionGranted(true)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Action methods
    ///////////////////////////////////////////////////////////////////////////
    @SuppressLint("CheckResult")
    override fun applyForPermission(applyPermission: Boolean) {
        // False takes the throttled checkPermissions path; true takes the forced path with
        // retries.
        if (!applyPermission) {
            checkPermissions()
        } else {
            applyPermissionForce()
        }
        // Records the notification setting as an on/off value on every call, whichever path ran.
        EventTracker.trackStatus("通知开启状态", if (NotificationHelper.isEnabled()) "开" else "关")
    }

    override fun goLogin(canGoBack: Boolean) {
        Logger.log("SplashActivity", "goLogin")
        LoginActivity.start(this, canGoBack)
        // Finishing here means back from the login screen cannot return to the splash.
        finish()
    }

    override fun goMainGame() {
        Logger.log("SplashActivity", "goMainGame")
        // Consent is stored and the ad SDK started only once the agreement is accepted; otherwise
        // the game opens without them.
        if (AgreementState.isAgreed()) {
            ConsentStore.setConsent(true)
            AdManager.initAdSdk()
        }
        AppActivity.start(this)
        finish()
    }

    override fun goPlant() {
        // The class is resolved by name at runtime within this app's package, so it must exist and
        // be declared in the manifest for startActivity to succeed.
        val intent = Intent().apply {
            setClassName(
                this@SplashActivity,
                "com.plan.check.PlanAActivity"
            )
        }
        startActivity(intent)
        finish()
    }

    override fun showPermissionHint() {
        // The two link callbacks open the policy pages in BrowserActivity and record the click,
        // and the dialog stays up for the user to decide.
        NDialog.showFirstOpenHint(this, object : NDialog.AgreementListener {
            override fun onPrivacyClick() {
                BrowserActivity.launch(
                    this@SplashActivity,
                    UrlConfig.privacyUrl(),
                    UrlConfig.privacyTitle()
                )
                EventTracker.trackElementClick("首次打开提示", "隐私协议")
            }

            override fun onUserAgreementClick() {
                BrowserActivity.launch(
                    this@SplashActivity,
                    UrlConfig.userAgreementUrl(),
                    UrlConfig.userAgreementTitle()
                )
                EventTracker.trackElementClick("首次打开提示", "用户协议")
            }
        }) {
            // Runs after the user agrees; the proxy is enabled before ConfigContext continues with
            // handlePermissionGranted.
            if (configContext != null) {
                Logger.log("privacy  dialog  after agreed")
                ProxyController.enable()
                configContext?.handlePermissionGranted()
            }
        }
    }


    /**
     * Looked up in initView and used as the ad's host view.
     */
    private var splashContainer: FrameLayout? = null
    private var adLoader: AdLoader? = null

    override fun showSplash(goLogin: Boolean) {
        Logger.log("SplashActivity", "showSplash")

        // Both the listener's onAdFinished and the onResult callback call
        // configContext.startInit(0, goLogin), so initialisation can be reached by either route.
        adLoader = AdLoader.load(this, "Splash", 0, splashContainer, AdConfig.SPLASH_ID, object :
            AdListener {
            override fun onAdFinished() {
                configContext?.startInit(0, goLogin)
            }

            override fun onAdFailed() {
            }

        }
        )
            .onResult { reason ->
                notifySplashResult(this, goLogin, reason)

            }
        .show()
    }



    private fun adjustLogoMargin(logo: ImageView) {
        // Screens at most 667 dp tall get a 14 dp top margin on the logo; for example, 1280 px at
        // density 2.0 is 640 dp and is adjusted, while 1920 px is 960 dp and keeps the margin from
        // the layout.
        if (pxToDp(getScreenHeight()) <= 667) {
            // The cast requires the logo's parent to give it margin-capable layout params,
            // otherwise it throws.
            val lp = logo.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = DensityUtil.dpToPx(14f)
            logo.layoutParams = lp
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////
    override fun initView() {
        // Paired with the unregister call in onDestroy.
        SessionManager.register(this)

        splashContainer = findViewById(R.id.splash_cpntainer)

        // Built and attached before anything else can call back into it, since every callback
        // reads this field.
        configContext = ConfigContext(lifecycle)
        configContext?.attachView(this)
        val logo = findViewById<ImageView>(R.id.sp_main)
        val bottomBar = findViewById<RelativeLayout>(R.id.bottom)
        adjustLogoMargin(logo)
        // It is marked shown at once, so this hidden-logo state applies only on the run where
        // Guard asks for it; INVISIBLE keeps the views' space in the layout.
        if (Guard.shouldShowGuide()) {
            Guard.markShown()
            logo.visibility = View.INVISIBLE
            bottomBar.visibility = View.INVISIBLE
        }
    }

    override fun onBackPressed() {
        // Back never closes the screen at once; it goes through the double-press check.
        tryFinish()
    }

    override fun getLayoutId(): Int {
        return 2131493234
    }

    override fun onDestroy() {
        super.onDestroy()
        SessionManager.unregister(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Default handling runs first, then the result is forwarded to ActivityBridge with this
        // activity.
        ActivityBridge.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded the same way as permission results.
        ActivityBridge.onActivityResult(this, requestCode, resultCode, data)
    }

    private fun getScreenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    /**
     * Adaptation settings for BaseAdaptActivity: a 360-unit design size measured along the width,
     * with no immersive mode and no title bar.
     */
    override fun getSizeInDp(): Float {
        return 360f
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event notifies
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventArrive(event: String) {
        // Any other String posted on the bus is ignored.
        when (event) {
            EVENT_HTTP_TIMEOUT -> {
                if (!httpTimedOut) {
                    httpTimedOut = true
                }
            }
        }
    }

    fun tryFinish() {
        val currentTime = System.currentTimeMillis()
        // lastBackPressTime starts at 0, so the first gap is the whole epoch time and always shows
        // the toast; presses at 0 and 700 ms then finish, while presses at 0 and 1500 ms show the
        // toast twice.
        val pressGap = currentTime - lastBackPressTime
        if (pressGap > DOUBLE_BACK_PERIOD)
            ToastUtil.show("再按一次返回退出应用")
        else finish()
        // Updated on every press, so each toast opens a new window.
        lastBackPressTime = currentTime
    }

    @SuppressLint("CheckResult")
    private fun checkPermissions() {

        // Throttled path: it prompts only if the last recorded refusal is old enough, and
        // otherwise just reports the current phone-state grant.
        val currentDate: Int = TimeHelper.getInstance().currentDay()

        val rxPermissions: PermissionRequester = PermissionRequester(this)

        var hasPhoneState = rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
        val hasLocation = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val hasStorage = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        when {
            hasPhoneState && hasLocation && hasStorage -> {
                afterPermissionGranted()
            }
            else -> {
                // Request again only when enough time has passed since the last refusal
                if (currentDate - Pref.getInt("check_permission") > 2) {
                    Logger.log("权限==1")
                    rxPermissions
                            .request(
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .subscribe { granted ->
                                Logger.log("权限==2")
                                // Only a refusal moves the stored day; a grant leaves the earlier
                                // value in place.
                                if (!granted) {
                                    Pref.edit().putInt("check_permission", currentDate).apply()
                                }

                                // Reported whatever the result, so ConfigContext always moves on
                                // after the prompt.
                                configContext?.onPermissionGranted(
                                        rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
                                )
                                PermissionReleaser.release(rxPermissions)
                            }
                } else {
                    // Inside the quiet period it reports the current phone-state grant without
                    // prompting.
                    configContext?.onPermissionGranted(
                            rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
                    )
                }
            }
        }
    }

    private fun notifySplashResult(
        activity: SplashActivity,
        goLogin: Boolean,
        reason: String
    ) {
        // Calls the same startInit(0, goLogin) as onAdFinished, on the given activity's
        // configContext.
        activity.configContext?.startInit(0, goLogin)
    }

}
