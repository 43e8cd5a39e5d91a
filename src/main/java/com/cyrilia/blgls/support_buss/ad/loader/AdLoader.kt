package com.cyrilia.blgls.support_buss.ad.loader

import android.app.Activity
import android.view.ViewGroup
import com.android.base.helper.LogUtil
import com.android.base.helper.UiHelper
import com.cyrilia.blgls.support_buss.ad.callback.SplashCallback
import com.cyrilia.blgls.support_buss.ad.listener.AdListener
import com.cyrilia.blgls.support_buss.ad.utils.AdIds

/**
 * Shows the splash ad of one page through SplashAdLoader. The listener hears finished or failed;
 * the result callback hears every outcome once, with its reason.
 */
class AdLoader private constructor(
    private val activity: Activity,
    private val page: String?,
    private val position: Int,
    private val container: ViewGroup?,
    private val posId: Int,
    private val listener: AdListener?
) {

    private var resultCallback: ((String) -> Unit)? = null

    /**
     * Set by the first outcome, so a skip followed by a time-over, or an error after a close, is
     * reported only once.
     */
    private var done = false

    companion object {

        const val REASON_FINISHED = "finished"
        const val REASON_NO_POSITION = "no ad position"

        @JvmStatic
        fun load(
            activity: Activity,
            page: String?,
            position: Int,
            container: ViewGroup?,
            posId: Int,
            listener: AdListener?
        ): AdLoader = AdLoader(activity, page, position, container, posId, listener)
    }

    /**
     * Set this before show(): with no ad position, show() reports its result at once.
     */
    fun onResult(callback: (String) -> Unit): AdLoader {
        resultCallback = callback
        return this
    }

    /**
     * Starts the request; the ad is rendered into the container as soon as it arrives. A page
     * with no ad position (AdIds.NONE) counts as finished at once.
     */
    fun show(): AdLoader {
        // No request is made, but the listener and result callback still hear a finished outcome.
        if (posId == AdIds.NONE) {
            finish(REASON_NO_POSITION)
            return this
        }
        // The splash is requested at the full screen width, converted from pixels to dp.
        SplashAdLoader.create(
            activity,
            page,
            position,
            container,
            UiHelper.pxToDp(UiHelper.screenWidth()),
            object : SplashCallback {
                override fun onFinished() {
                    finish(REASON_FINISHED)
                }

                override fun onClicked() {
                    LogUtil.info("开屏广告点击 page=$page posId=$posId")
                }
            })
            .setFailCallback { reason -> fail(reason ?: "") }
            .loadSplashAd()
        return this
    }

    /**
     * The listener is told before the result callback, and both hear only the first outcome.
     */
    private fun finish(reason: String) {
        if (done) return
        done = true
        listener?.onAdFinished()
        resultCallback?.invoke(reason)
    }

    private fun fail(reason: String) {
        if (done) return
        done = true
        LogUtil.info("开屏广告加载失败 page=$page posId=$posId reason=$reason")
        listener?.onAdFailed()
        resultCallback?.invoke(reason)
    }
}
