/*
 * Builds a popup's view from a style frame layout and animates it. createView must run first. It
 * inflates the frame, applies the contract's backdrop colour, title, close view and cancel rule,
 * and inflates the contract's layout into popup_content. It then records the view to animate and
 * passes the content to bindChildView. show and dismiss animate that recorded view: before
 * createView, show does nothing and dismiss calls back at once.
 */
package com.cyrilia.blgls.views.dialogfragment.style

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.cyrilia.blgls.R
import com.cyrilia.blgls.views.dialogfragment.contract.DismissCallback
import com.cyrilia.blgls.views.dialogfragment.contract.PopupContract

/**
 * Fills a style's frame layout (ids popup_frame, popup_title_bar, popup_title, popup_close,
 * popup_content) and plays the open and close animations on popup_frame.
 */
class StyleContext {

    /**
     * Target of the open and close animations: popup_frame when the frame layout has one,
     * otherwise the inflated content. It is null until createView runs.
     */
    private var frameView: View? = null

    fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        contract: PopupContract,
        @LayoutRes frameRes: Int
    ): View {
        // attachToRoot false lets the caller attach the root, while container still supplies the
        // layout params.
        val root = inflater.inflate(frameRes, container, false)
        val config = contract.getConfig()

        // A colour given by the popup replaces the backdrop of the frame layout.
        if (contract.getBackgroundColorRes() != 0) {
            root.setBackgroundColor(ContextCompat.getColor(root.context, contract.getBackgroundColorRes()))
        }

        // A tap on the backdrop closes only a cancelable popup, through the popup's close call.
        root.setOnClickListener {
            if (config.cancelable) contract.closeOrDismiss()
        }

        val titleView = root.findViewById<TextView>(R.id.popup_title)
        if (titleView != null) {
            titleView.text = config.title
            // An empty title is hidden with GONE so it takes no space.
            titleView.visibility = if (TextUtils.isEmpty(config.title)) View.GONE else View.VISIBLE
        }

        val closeView = root.findViewById<View>(R.id.popup_close)
        if (closeView != null) {
            // The close view exists only for cancelable popups, so its click listener needs no
            // check of its own.
            closeView.visibility = if (config.cancelable) View.VISIBLE else View.GONE
            closeView.setOnClickListener { contract.closeOrDismiss() }
        }

        // The title bar is dropped when it would be empty: no title and no close view.
        root.findViewById<View>(R.id.popup_title_bar)?.visibility =
            if (TextUtils.isEmpty(config.title) && !config.cancelable) View.GONE else View.VISIBLE

        // The cast throws if the frame layout has no popup_content or it is not a ViewGroup, so
        // every frame layout must provide one.
        val contentFrame = root.findViewById<View>(R.id.popup_content) as ViewGroup
        // Inflated against contentFrame to get matching layout params, then added explicitly.
        val childView = inflater.inflate(contract.getLayoutRes(), contentFrame, false)
        contentFrame.addView(childView)

        // Falling back to the content lets frame layouts without a popup_frame id still animate.
        frameView = root.findViewById(R.id.popup_frame) ?: childView

        contract.bindChildView(childView)
        return root
    }

    fun show(activity: Activity?, @AnimRes animRes: Int, hasAnim: Boolean) {
        val frame = frameView ?: return
        // Without all three conditions nothing is played and the frame simply appears.
        if (hasAnim && activity != null && animRes != 0) {
            frame.startAnimation(AnimationUtils.loadAnimation(activity, animRes))
        }
    }

    fun dismiss(activity: Activity?, @AnimRes animRes: Int, hasAnim: Boolean, callback: DismissCallback) {
        val frame = frameView
        // Any missing piece skips the animation and calls back immediately, so closing does not
        // wait on an animation that cannot run.
        if (!hasAnim || activity == null || animRes == 0 || frame == null) {
            callback.onDismissed()
            return
        }
        val animation = AnimationUtils.loadAnimation(activity, animRes)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // The popup is told to close only after the animation ends, so the exit plays in
                // full.
                callback.onDismissed()
            }
        })
        frame.startAnimation(animation)
    }
}
