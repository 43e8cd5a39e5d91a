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
 * Style 0: the content centred on the backdrop, the title above it (layout pop_style_default).
 */
class DefaultPopupStyle(private val styleContext: StyleContext) : PopupStyle {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, contract: PopupContract): View =
        styleContext.createView(inflater, container, contract, R.layout.pop_style_default)

    override fun show(activity: Activity?, animRes: Int, hasAnim: Boolean) {
        styleContext.show(activity, animRes, hasAnim)
    }

    override fun dismiss(activity: Activity?, animRes: Int, hasAnim: Boolean, callback: DismissCallback) {
        styleContext.dismiss(activity, animRes, hasAnim, callback)
    }
}
