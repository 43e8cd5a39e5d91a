package com.cyrilia.blgls.views.dialogfragment.style

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrilia.blgls.R
import com.cyrilia.blgls.views.dialogfragment.contract.DismissCallback
import com.cyrilia.blgls.views.dialogfragment.contract.PopupContract
import com.cyrilia.blgls.views.dialogfragment.contract.PopupStyle

/**
 * Style 2: a sheet at the bottom of the screen with a title bar and a close view (layout pop_style_slide).
 */
class SlidePopupStyle(private val styleContext: StyleContext) : PopupStyle {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, contract: PopupContract): View =
        styleContext.createView(inflater, container, contract, R.layout.pop_style_slide)

    override fun show(activity: Activity?, animRes: Int, hasAnim: Boolean) {
        styleContext.show(activity, animRes, hasAnim)
    }

    override fun dismiss(activity: Activity?, animRes: Int, hasAnim: Boolean, callback: DismissCallback) {
        styleContext.dismiss(activity, animRes, hasAnim, callback)
    }
}
