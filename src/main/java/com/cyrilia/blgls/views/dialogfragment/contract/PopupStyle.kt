package com.cyrilia.blgls.views.dialogfragment.contract

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes

/**
 * The look of a popup: builds the frame around the popup's content and plays its open and close.
 */
interface PopupStyle {

    /**
     * Inflates the style's frame, places the contract's layout and title in it and calls
     * contract.bindChildView with the inflated content.
     */
    fun createView(inflater: LayoutInflater, container: ViewGroup?, contract: PopupContract): View

    /**
     * Plays animRes on the frame when hasAnim is true; otherwise the frame just shows.
     */
    fun show(activity: Activity?, @AnimRes animRes: Int, hasAnim: Boolean)

    /**
     * Plays animRes on the frame when hasAnim is true and calls callback when it ends; otherwise
     * callback is called at once.
     */
    fun dismiss(activity: Activity?, @AnimRes animRes: Int, hasAnim: Boolean, callback: DismissCallback)
}
