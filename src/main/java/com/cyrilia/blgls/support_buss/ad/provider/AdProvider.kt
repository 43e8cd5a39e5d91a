/*
 * Strategy interface: each implementation decides how a loaded ad is placed into the given
 * container.
 */
package com.cyrilia.blgls.support_buss.ad.provider

import android.app.Activity
import android.view.ViewGroup
import com.meltezo.adsdkgroup.model.CAdData

/**
 * 广告渲染：把加载到的广告画进页面的容器，AdManager.getProvider 按广告的 renderType 选出实现类
 */
interface AdProvider {

    fun render(adData: CAdData<*>, activity: Activity, container: ViewGroup)
}
