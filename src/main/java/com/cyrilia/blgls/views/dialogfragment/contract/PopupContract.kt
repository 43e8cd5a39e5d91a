package com.cyrilia.blgls.views.dialogfragment.contract

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.cyrilia.blgls.views.dialogfragment.model.PopConfig

/**
 * What a popup supplies to its style: the content layout, the backdrop colour, the config, and the
 * calls the style makes back into it (close, bind the inflated content).
 */
interface PopupContract {

    /**
     * Inflated into popup_content of the style's frame, not attached to the parent during
     * inflation.
     */
    @LayoutRes
    fun getLayoutRes(): Int

    /**
     * 0 means the style keeps the backdrop of its own frame layout.
     */
    @ColorRes
    fun getBackgroundColorRes(): Int

    /**
     * Called by the style when the close view or, for a cancelable config, the backdrop is tapped.
     */
    fun closeOrDismiss()

    fun isPopupCancelable(): Boolean

    /**
     * StyleContext reads this once per createView; the title and cancelable flag come from it.
     */
    fun getConfig(): PopConfig

    /**
     * Called by the style once the content layout is inflated and placed in the style's frame.
     */
    fun bindChildView(childView: View?)
}
