/*
 * Picks one init strategy when constructed, from the agreement and channel flags, and forwards the
 * splash screen's calls to it: permission results, the start of routing, and view attachment. It
 * observes the given lifecycle. On ON_DESTROY it releases the strategy's lock, then clears and
 * drops the CompositeDisposable it shared with the strategy.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.helper.LogUtil as Logger
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.device.oaid.OaidProvider
import com.cyrilia.blgls.utils.PermissionHelper
import io.reactivex.disposables.CompositeDisposable

class ConfigContext(private val lifecycle: Lifecycle) : LifecycleObserver {
    /**
     * Null after destroy, so attachView then does nothing.
     */
    private var disposables: CompositeDisposable? = CompositeDisposable()
    private val initStrategy: BaseInit
    private var initStarted = false

    init {
        lifecycle.addObserver(this)
        Logger.log("TAG", ": ${App.configRemb().summary()}")
        // Order decides overlaps: a custom-enabled Oppo build with a custom channel or flavor gets
        // CustomInit, and anything unmatched gets NormalInitNew.
        initStrategy = when {
            AgreementState.isCustomEnabled() && (AgreementState.isCustomChannel() || AgreementState.isCustomFlavor()) -> CustomInit()
            AgreementState.isOppoChannel() -> OppoInit()
            else -> NormalInitNew()
        }
    }

    fun onPermissionGranted(isGranted: Boolean) {
        initStrategy.proceed(isGranted)
    }

    fun handlePermissionGranted() {
        // Oppo skips OAID setup here; elsewhere a thrown exception is only printed, so the pending
        // flag is still cleared and config is still fetched.
        if (!AgreementState.isOppoChannel()) {
            try {
                OaidProvider.init()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        PermissionHelper.setPermissionPending(false)
        Logger.log("afterPermissionGranted", false)
        initStrategy.fetchRemoteConfig()
    }

    fun startInit(delayTime: Int, goLogin: Boolean) {
        // The splash reports its end through both onAdFinished and onResult; only the first one
        // routes on, so the next screen opens once.
        if (initStarted) return
        initStarted = true
        initStrategy.goSplashDelayed(delayTime.toLong(), goLogin)
    }

    fun attachView(iSplashView: SplashView?) {
        if (iSplashView == null) return
        // Hands over the same disposables that are cleared on destroy.
        disposables?.let { d ->
            initStrategy.attachView(iSplashView, d)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        initStrategy.releaseLock()
        disposables?.clear()
        disposables = null
        Logger.log("【ConfigContext】=", "生命周期destory")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        Logger.log("生命周期pause11")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        Logger.log("生命周期resume11")
    }
    companion object {}
}
