/*
 * Requests an ad whose size is derived from the screen width and renders it over the activity
 * given at creation. The flow is create, then the fail, success and close setters, then
 * loadInsertAd. The SDK's later answers reach the caller through those callbacks and through two
 * small listener classes that hold the loader. Closing the shown ad reports true to the close
 * callback.
 */
package com.cyrilia.blgls.support_buss.ad.loader

import android.app.Activity
import android.view.View
import com.android.base.callback.Callback
import com.android.base.helper.UiHelper
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.callback.AdCallback
import com.meltezo.adsdkgroup.callback.AdEventListener
import com.meltezo.adsdkgroup.callback.DislikeListener
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData

class InsertAdLoader {

    private var activity: Activity? = null

    private var adPage: String? = null

    private var position: Int = 0

    private var requestPosId: Int = 0

    private var adWidth: Int = 0

    private var adHeight: Int = 0

    private var failCallback: Callback<String>? = null

    private var successCallback: Callback<CAdData<*>>? = null

    private var adData: CAdData<*>? = null

    private var dislikeListener: DislikeListener? = null

    private var closeCallback: Callback<Boolean>? = null

    companion object Factory {

        @JvmStatic
        fun create(
            activity: Activity,
            adPage: String?,
            position: Int,
            requestPosId: Int,
            adWidth: Int,
            adHeight: Int
        ): InsertAdLoader {
            return InsertAdLoader().apply {
                this.activity = activity
                this.adPage = adPage
                this.position = position
                this.requestPosId = requestPosId
                this.adWidth = adWidth
                this.adHeight = adHeight
            }
        }
    }

    fun setFailCallback(callback: Callback<String>?): InsertAdLoader {
        this.failCallback = callback
        return this
    }


    fun loadInsertAd(): InsertAdLoader {

        // The width is the pxToDp value of the screen width minus 60, and the height is 1.5 times
        // that width using integer division. For example, 360 gives 300 by 450, and 361 gives 301
        // by 451.
        val gap = 60
        val width = UiHelper.pxToDp(UiHelper.screenWidth()) - gap
        val height = width * 3 / 2
        val config = BaseAdRequestConfig.Builder()
            .setRequestPosId(requestPosId)
            .setGoldPostion(false)
            .setAdPage(adPage)
            .setAdWidth(width)
            .setAdHeight(height)
            .setPosition(position)
            .build()

        SdkAdLoader.loadInsertAd(activity, config, object : AdCallback<CAdData<*>>() {

            override fun onAdFail(message: String) {
                // Only the fail callback is told; nothing is hidden, because this loader holds no
                // container view.
                failCallback?.back(message)
            }

            override fun onAdLoad(adData: CAdData<*>?) {
                // A null result is ignored: no callback fires and the stored ad keeps its previous
                // value.
                adData?.let {
                    successCallback?.back(adData)
                    this@InsertAdLoader.adData = adData
                    // Attached before renderScreen, so the listener is in place when the ad is
                    // shown.
                    it.setAdEventListener(InsertAdListener(this@InsertAdLoader))
                    it.renderScreen(activity)
                    adData.setDislikeListener(InsertDislikeListener(this@InsertAdLoader))
                }
            }

        })
        return this
    }

    fun setCloseCallback(callback: Callback<Boolean>?): InsertAdLoader {
        this.closeCallback = callback
        return this
    }

    fun setSuccessCallback(callback: Callback<CAdData<*>>?): InsertAdLoader {
        this.successCallback = callback
        return this
    }


    /**
     * Forwards a chosen option to the loader's dislikeListener if one is set; cancel is ignored.
     */
    private class InsertDislikeListener(private val loader: InsertAdLoader) : DislikeListener {
        override fun onSelected(position: Int, option: String) {
            loader.dislikeListener?.onSelected(position, option)
        }

        override fun onCancel() {
        }
    }

    /**
     * Of the SDK's ad events, only close is acted on, and it reports true to closeCallback; every
     * other event is ignored.
     */
    private class InsertAdListener(private val loader: InsertAdLoader) : AdEventListener {

        override fun onRenderFail() {
        }

        override fun onAdComplete() {
        }

        override fun onADStatusChanged() {
        }

        override fun onAdClose() {
            loader.closeCallback?.back(true)
        }

        override fun onAdClick(view: View?) {
        }

        override fun onAdShow() {
        }

        override fun onAdSkip() {
        }

    }
}
