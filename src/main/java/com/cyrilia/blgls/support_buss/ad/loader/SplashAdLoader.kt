/*
 * Decides how a splash ad is shown and reports its end to a SplashCallback. When AgreementState
 * says to skip ads, it finishes at once. When the SDK config's strategyId is 3, it shows an ad
 * through InsertAdLoader. Otherwise it loads a splash ad and renders it into the container. A
 * skip, a time-over, an error, or the insert ad closing or failing all end in
 * closeListener.onFinished, while a click goes to onClicked.
 */
package com.cyrilia.blgls.support_buss.ad.loader

import android.app.Activity
import android.os.Handler
import android.view.ViewGroup
import com.android.base.callback.Callback
import com.android.base.helper.UiHelper
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.support_buss.ad.callback.SplashCallback
import com.cyrilia.blgls.support_buss.ad.utils.AdIds
import com.meltezo.adsdkgroup.config.AdConfigData
import com.meltezo.adsdkgroup.callback.AdCallback
import com.meltezo.adsdkgroup.callback.SplashListener
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import java.lang.ref.WeakReference

class SplashAdLoader {


    /**
     * Held weakly so a pending request does not keep the activity alive; it is re-read at each
     * use.
     */
    private var activityRef: WeakReference<Activity>? = null

    private var adPage: String? = null

    private var position: Int = 0

    private var container: ViewGroup? = null

    private var adWidth: Int = 0

    private var failCallback: Callback<String>? = null

    private var successCallback: Callback<CAdSplashData<*>>? = null

    /**
     * Receives the end signal from both the splash path and the insert path.
     */
    private var closeListener: SplashCallback? = null

    private var splashData: CAdSplashData<*>? = null

    companion object Factory {

        fun create(
            activity: Activity,
            adPage: String?,
            position: Int,
            container: ViewGroup?,
            adWidth: Int,
            closeListener: SplashCallback?
        ): SplashAdLoader {
            return SplashAdLoader().apply {
                this.activityRef = WeakReference(activity)
                this.adPage = adPage
                this.position = position
                this.container = container
                this.adWidth = adWidth
                this.closeListener = closeListener
            }
        }
    }

    fun setFailCallback(callback: Callback<String>?): SplashAdLoader {
        this.failCallback = callback
        return this
    }


    fun loadSplashAd(): SplashAdLoader {
        // No request is made, and onFinished is reported at once.
        if (AgreementState.shouldSkipAd()) {
            closeListener?.onFinished()
            return this
        } else {
            // With the activity gone, the method returns without calling any callback, including
            // onFinished.
            if (activityRef == null || activityRef?.get() == null) return this
            //这里调用的开屏换插屏广告
            if (AdConfigData.getInstance().strategyId == 3) {
                // Posted to the main looper, so the insert ad starts on the main thread after the
                // work already queued there, not inside this call.
                activityRef?.get()?.mainLooper?.let {
                    Handler(it).post {
                        showInsertAd(this)
                    }
                }
            } else {

                SdkAdLoader.loadSplash(
                    activityRef?.get(),
                    adWidth, false,
                    adPage,
                    position,
                    object : AdCallback<CAdSplashData<*>>() {
                        override fun onAdLoad(cAdSplashData: CAdSplashData<*>) {

                            splashData = cAdSplashData

                            successCallback?.back(cAdSplashData)

                            // Attached before rendering, so the listener is in place when the ad
                            // shows.
                            cAdSplashData.setSplashAdListener(
                                SplashAdListener(
                                    this@SplashAdLoader
                                )
                            )

                            activityRef?.get()?.let { activity ->
                                cAdSplashData.renderSplash(activity, container)
                            }
                        }

                        // A failed splash load is reported only to failCallback;
                        // closeListener.onFinished is not called on this path.
                        override fun onAdFail(message: String) {
                            failCallback?.back(message)
                        }
                    })
            }
        }

        return this
    }


    fun setSuccessCallback(callback: Callback<CAdSplashData<*>>?): SplashAdLoader {
        this.successCallback = callback
        return this
    }


    /**
     * Builds an InsertAdLoader for the same activity with AdIds.AD_ID_5 and maps its outcomes: a
     * close or a failure ends the splash through onFinished, and a successful load does nothing.
     * The !! on the activity throws if it has been collected, and the catch only prints that
     * exception.
     */
    private fun showInsertAd(loader: SplashAdLoader) {
        try {
            InsertAdLoader.create(
                loader.activityRef?.get()!!,
                "开屏换插屏",
                0, AdIds.AD_ID_5,
                UiHelper.pxToDp(UiHelper.screenWidth()) - 60,
                500
            )
                .setSuccessCallback {
                    onInsertLoaded(it)
                }
                .setCloseCallback {
                    onInsertClosed(loader, it)
                }
                .setFailCallback {
                    onInsertFailed(loader, it)
                }
                .loadInsertAd()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onInsertFailed(loader: SplashAdLoader, message: String) {
        loader.closeListener?.onFinished()
    }

    private fun onInsertClosed(loader: SplashAdLoader, closed: Boolean?) {
        loader.closeListener?.onFinished()
    }

    private fun onInsertLoaded(data: CAdData<*>) {


    }

    /**
     * Holds the loader, so each event goes to whatever closeListener it has when the event
     * arrives; onAdShow does nothing.
     */
    private class SplashAdListener(private val loader: SplashAdLoader) : SplashListener {
        override fun onAdClicked() {
            loader.closeListener?.onClicked()
        }

        override fun onAdShow() {
        }

        override fun onAdSkip() {
            loader.closeListener?.onFinished()
        }

        override fun onAdTimeOver() {
            loader.closeListener?.onFinished()
        }

        override fun onError(message: String) {
            loader.closeListener?.onFinished()
        }

    }
}
