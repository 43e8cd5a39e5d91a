package com.cyrilia.blgls.views.dialogfragment.style

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.cyrilia.blgls.views.dialogfragment.contract.DismissCallback
import com.cyrilia.blgls.views.dialogfragment.contract.PopupContract
import com.cyrilia.blgls.views.dialogfragment.contract.PopupStyle

/**
 * A style made of a frame layout: the styles differ only in frameRes, and StyleContext does the
 * work of filling the frame and animating it.
 */
abstract class FramedPopupStyle(
    private val styleContext: StyleContext,
    @LayoutRes private val frameRes: Int
) : PopupStyle {

    /**
     * All calls share one styleContext, which keeps the frame view of the latest createView.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, contract: PopupContract): View =
        styleContext.createView(inflater, container, contract, frameRes)

    override fun show(activity: Activity?, animRes: Int, hasAnim: Boolean) {
        styleContext.show(activity, animRes, hasAnim)
    }

    /**
     * The callback must still come so the popup can close; StyleContext calls it at once when no
     * animation plays.
     */
    override fun dismiss(activity: Activity?, animRes: Int, hasAnim: Boolean, callback: DismissCallback) {
        styleContext.dismiss(activity, animRes, hasAnim, callback)
    }
}
