/*
 * Renders an ad inside a padded white card that replaces whatever the container held before.
 */
package com.cyrilia.blgls.support_buss.ad.provider

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meltezo.adsdkgroup.model.CAdData

/**
 * 模板广告（renderType 3）的渲染：模板自带版式，放进一张留白的白色卡片里再放进容器
 */
class SpecialAdProvider : AdProvider {

    override fun render(adData: CAdData<*>, activity: Activity, container: ViewGroup) {
        // Converts 8dp to pixels with truncation; for example, a density of 2.75 gives 22px on
        // every side.
        val padding = (CARD_PADDING_DP * activity.resources.displayMetrics.density).toInt()
        val card = FrameLayout(activity).apply {
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
        }
        // Clearing first keeps earlier cards or ads from stacking when the same container is
        // reused.
        container.removeAllViews()
        container.addView(
            card,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Made visible before rendering, whatever state the container was left in.
        container.visibility = View.VISIBLE
        // The ad draws into the card rather than the container, so it sits inside the padding.
        adData.render(activity, card)
    }

    companion object {
        private const val CARD_PADDING_DP = 8f
    }
}
