/*
 * Requests one image ad from the SDK, using the placement and size values stored at creation, and
 * can render it into a parent view through the provider AdManager returns for the ad's render
 * type. The flow is create, then the setters, then loadImageAd. The callbacks are read only when
 * the SDK answers, so they must be set before that answer arrives. The loaded ad is kept so
 * destroyAd can release it, and both a failed load and a chosen dislike option hide the parent
 * view.
 */
package com.cyrilia.blgls.support_buss.ad.loader

import android.app.Activity
import android.view.ViewGroup
import com.android.base.callback.Callback
import com.android.base.helper.ViewHelper
import com.cyrilia.blgls.support_buss.ad.AdManager
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.callback.AdCallback
import com.meltezo.adsdkgroup.callback.DislikeListener
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import java.lang.ref.WeakReference

class ImageAdLoader {

    /**
     * Held weakly so a pending request does not keep the activity alive; the getter below yields
     * null once it has been collected.
     */
    private var activityRef: WeakReference<Activity>? = null

    private val activity: Activity? get() = activityRef?.get()

    private var adPage: String? = null

    private var position: Int = 0

    private var parentView: ViewGroup? = null

    private var requestPosId: Int = 0

    private var adWidth: Int = 0

    private var adHeight: Int = 0

    private var failCallback: Callback<String>? = null

    private var successCallback: Callback<CAdData<Any>>? = null

    /**
     * Holds the latest result passed to onAdLoad, null or not, so each load replaces it.
     */
    private var adData: CAdData<*>? = null

    private var dislikeListener: DislikeListener? = null

    companion object Factory {

        fun create(
            activity: Activity,
            adPage: String?,
            position: Int,
            parentView: ViewGroup?,
            requestPosId: Int,
            adWidth: Int,
            adHeight: Int
        ): ImageAdLoader {
            return ImageAdLoader().apply {
                this.activityRef = WeakReference(activity)
                this.adPage = adPage
                this.position = position
                this.parentView = parentView
                this.requestPosId = requestPosId
                this.adWidth = adWidth
                this.adHeight = adHeight
            }
        }
    }


    /**
     * Does nothing before any load, or when the stored ad has no entity.
     */
    fun destroyAd() {
        if (adData?.adEntity != null) {
            adData?.destroy()
        }
    }


    fun setFailCallback(callback: Callback<String>?): ImageAdLoader {
        this.failCallback = callback
        return this
    }


    fun loadImageAd(render: Boolean): ImageAdLoader {
        // If the activity is already gone, no request is made and neither callback ever fires.
        this.activity?.let {
            val config = BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPosId)
                .setGoldPostion(false)
                .setAdPage(adPage)
                .setAdWidth(adWidth)
                .setAdHeight(adHeight)
                .setPosition(position)
                .setParentView(parentView)
                .build()
            SdkAdLoader.loadImgAd(activity, config, object : AdCallback<CAdData<Any>?>() {

                override fun onAdFail(message: String) {
                    // Hides the container so a failed slot shows nothing, then passes the message
                    // on.
                    ViewHelper.gone(parentView)
                    failCallback?.back(message)
                }

                override fun onAdLoad(adData: CAdData<Any>?) {
                    // A null result skips the success callback, but the stored ad is still cleared
                    // below.
                    if (successCallback != null && adData != null) {
                        successCallback?.back(adData)
                    }
                    this@ImageAdLoader.adData = adData

                    adData?.let {
                        // Ads of type 1017 are stored but never rendered here.
                        if (it.adType != 1017) {
                            if (render) {
                                // Gives the ad a listener that hides the parent view when a
                                // dislike option is chosen.
                                adData.setDislikeListener(ImageAdDislikeListener(this@ImageAdLoader))
                                // Rendering needs both a target view and a live activity; if
                                // AdManager has no provider for the render type, nothing is drawn.
                                if (parentView != null && activity != null) {
                                    AdManager.getProvider(adData.renderType)
                                        ?.render(adData, activity!!, parentView!!)
                                }
                            }
                        }
                    }
                }

            })
        }
        return this
    }

    fun setSuccessCallback(callback: Callback<CAdData<Any>>?): ImageAdLoader {
        this.successCallback = callback
        return this
    }

    /**
     * Holds the loader so a dislike choice can hide its parent view and pass position and value on
     * to the loader's own dislikeListener, if one is set; cancelling does nothing.
     */
    private class ImageAdDislikeListener(private val loader: ImageAdLoader) :
        DislikeListener {
        override fun onSelected(position: Int, value: String) {
            ViewHelper.gone(loader.parentView)
            loader.dislikeListener?.onSelected(position, value)
        }

        override fun onCancel() {
        }
    }

}
