package com.cyrilia.blgls.support_buss.ad.provider

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.meltezo.adsdkgroup.model.CAdData

/**
 * 默认渲染：广告按它自己的样子直接放进容器
 */
class FallbackAdProvider : AdProvider {

    override fun render(adData: CAdData<*>, activity: Activity, container: ViewGroup) {
        // A container hidden by an earlier failure or dislike is shown again for the new ad.
        container.visibility = View.VISIBLE
        // Existing children of container are not removed here, unlike SpecialAdProvider.
        adData.render(activity, container)
    }
}
