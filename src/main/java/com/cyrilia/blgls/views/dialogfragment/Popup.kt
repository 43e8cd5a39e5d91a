/*
 * A configurable popup built on BasePopup. A factory sets the layout, chained setters set the
 * style index, background color, config and show callback, and showInActivity adds the popup to
 * the activity's fragment manager under a generated tag. onCreateView picks a PopupStyle from
 * styleIndex and lets it build the view. bindChildView passes a child view and the
 * CompositeDisposable to showCall. Without showCall, show commits nothing and onStart dismisses a
 * showing dialog. Every dismiss runs the style's dismiss step, then dismissAllowingStateLoss, and
 * onDestroyView runs destroyCallback and clears the disposables. Fields marked SaveState survive
 * recreation, while the callbacks, activity, style and disposables do not.
 */
package com.cyrilia.blgls.views.dialogfragment

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.android.base.callback.Callback
import com.android.base.callback.SimpleCallback
import com.cyrilia.blgls.R
import com.cyrilia.blgls.views.dialogfragment.contract.DismissCallback
import com.cyrilia.blgls.views.dialogfragment.contract.PopupContract
import com.cyrilia.blgls.views.dialogfragment.contract.PopupStyle
import com.cyrilia.blgls.views.dialogfragment.model.PopConfig
import com.cyrilia.blgls.views.dialogfragment.style.CenterPopupStyle
import com.cyrilia.blgls.views.dialogfragment.style.DefaultPopupStyle
import com.cyrilia.blgls.views.dialogfragment.style.SlidePopupStyle
import com.cyrilia.blgls.views.dialogfragment.style.StyleContext
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.disposables.CompositeDisposable

class Popup : BasePopup(), PopupContract {
    /**
     * Set only by createWithLayout; it is saved so it survives recreation.
     */
    @BasePopup.SaveState
    private var layoutRes: Int = 0
    @BasePopup.SaveState
    private var cancelable: Boolean = false

    /**
     * Filled once by generateTag and saved, so a recreated popup keeps the same tag.
     */
    @BasePopup.SaveState
    private var tag: String? = null

    /**
     * Show call. supply child view for popup's parent. can use show view animations
     */
    protected var showCall: ((popup: Popup, contentView: View, disposables: CompositeDisposable) -> Unit)? = null

    /**
     * destroyed finish call.
     */
    private var destroyCallback: SimpleCallback? = null

    /**
     * resume finish call.
     */
    private var resumeCallback: SimpleCallback? = null

    /**
     * Set from onAttach: on API 23 and above by the Context overload, below that by the Activity
     * overload. On any device only one of the two assigns it.
     */
    private var activity: Activity? = null

    /**
     * Created in onCreateView only when showCall is set, then cleared and set to null in
     * onDestroyView.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * cancel call
     */
    private var clickCloseCall: Callback<Popup>? = null

    @BasePopup.SaveState
    private var showAnimRes: Int = 0
    @BasePopup.SaveState
    private var dismissAnimRes: Int = 0
    @BasePopup.SaveState
    @ColorRes
    private var backgroundColorRes: Int = 0
    /**
     * Chosen in onCreateView and left null when showCall is null, in which case animateDismiss
     * falls back to a plain dismiss.
     */
    private var popupStyle: PopupStyle? = null
    @BasePopup.SaveState
    private var text: String = ""
    @BasePopup.SaveState
    private var config: PopConfig = PopConfig.PopConfigBuilder().build()
    /**
     * Style index
     */
    @BasePopup.SaveState
    private var styleIndex = 0

    /**
     * The value is checked only in onCreateView: 0 gives the default style, 1 the center style, 2
     * the slide style, and any other value throws IllegalStateException there.
     */
    fun setStyleIndex(style: Int): Popup {
        this.styleIndex = style
        return this
    }

    /**
     * Sets background color res.
     *
     * @param colorRes the color res
     */
    fun setBackgroundColorRes(@ColorRes colorRes: Int): Popup {
        this.backgroundColorRes = colorRes
        return this
    }

    fun withShowCall(showCall: (popup: Popup, view: View, disposables: CompositeDisposable) -> Unit): Popup {
        this.showCall = showCall
        return this
    }

    fun setConfig(config: PopConfig): Popup {
        this.config = config
        return this
    }


    /**
     * Generate tag String.
     *
     * @return the String
     */
    private fun generateTag(): String {
        // The first call stores the current time in milliseconds as the tag, and later calls
        // return that same string.
        return if (tag == null) {
            this.tag = "${System.currentTimeMillis()}"
            this.tag
        } else {
            this.tag
        } as String
    }

    /**
     * Whether the dialog exists and is currently showing.
     */
    fun isShowing(): Boolean {
        var isShow = false
        // A null dialog, as before it is created, counts as not showing.
        if (dialog != null) {
            isShow = dialog?.let {
                it.isShowing
            } ?: false
        }
        return isShow
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (Build.VERSION.SDK_INT >= 23) {
            setActivity(context)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < 23) {
            setActivity(activity)
        }
    }

    protected fun setActivity(context: Context?) {
        activity = context as Activity?
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without showCall the popup falls back to DialogFragment's own view.
        if (showCall == null) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        // Created before the style builds the view, since bindChildView dereferences disposables
        // with !!.
        disposables = CompositeDisposable()

        val styleContext = StyleContext()
        this.popupStyle = when(this.styleIndex) {

            0 -> DefaultPopupStyle(styleContext)
            1 -> CenterPopupStyle(styleContext)
            2 -> SlidePopupStyle(styleContext)
            else -> error("Unexpected value: $styleIndex")
        }

        return popupStyle!!.createView(inflater, container, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init immersionBar
        ImmersionBar.with(this).init()

        // play open animation
        popupStyle!!.show(activity, showAnimRes, hasAnimations())

        // cancelable defaults to false, so unless a saved state restores true, back presses and
        // outside touches do not cancel.
        isCancelable = isPopupCancelable()

    }

    override fun onResume() {
        super.onResume()
        if (null != resumeCallback)
            resumeCallback!!.call()
    }

    override fun onStart() {
        super.onStart()
        // A popup that lost its showCall but has a showing dialog, for example after recreation
        // since the lambda is not saved, is dismissed as soon as it starts.
        if (showCall == null && isShowing()) dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the dialog uses popup_style.
        setStyle(STYLE_NORMAL, R.style.popup_style)
    }

    /**
     * Has animations boolean.
     *
     * @return the boolean
     */
    private fun hasAnimations(): Boolean {
        // Both animation resources must be non-zero; with only one set, show and dismiss both run
        // without animation.
        return showAnimRes != 0 && dismissAnimRes != 0
    }

    fun showInActivity(activity: Activity): Popup {

        try {
            // Skips a destroyed activity and a popup already showing. Any exception from show is
            // printed, and the popup is returned either way.
            if (!(activity.isDestroyed)) {
                if (!isShowing()) {
                    show(activity.fragmentManager, generateTag())
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Without showCall no transaction is started, so the popup is never added.
        if (showCall == null) return
        try {
            val ft = manager.beginTransaction()
            // A popup that is not added is removed and added again in the same transaction; one
            // that is added is only shown. Commit allows state loss, so this can run after the
            // activity state is saved.
            if (!this.isAdded) {
                ft.remove(this)
                ft.add(this, tag)
            } else {
                ft.show(this)
            }
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // destroyCallback runs before the disposables are cleared, so subscriptions are still live
        // while it runs.
        if (null != destroyCallback)
            destroyCallback!!.call()

        if (disposables != null) {
            disposables!!.clear()
            disposables = null
        }
    }

    override fun dismissAllowingStateLoss() {
        // Skipped when the popup is not added. A hidden dialog, as while the activity is stopped,
        // is still dismissed; DialogFragment ignores a second dismiss.
        if (isAdded) super.dismissAllowingStateLoss()
    }

    fun setClickCloseCall(clickCloseCall: Callback<Popup>): Popup {
        this.clickCloseCall = clickCloseCall
        return this
    }

    @LayoutRes
    override fun getLayoutRes(): Int = layoutRes

    @ColorRes
    override fun getBackgroundColorRes(): Int = backgroundColorRes

    override fun closeOrDismiss() {
        // When clickCloseCall is set, it receives this popup and dismiss is not called. Otherwise
        // the popup dismisses itself.
        clickCloseCall?.also {
            it.back(this)
        } ?: run {
            dismiss()
        }
    }

    override fun isPopupCancelable(): Boolean = cancelable

    override fun dismiss() {
        // Every dismiss, including the one from dismissIfAdded, goes through the style's dismiss
        // step before the fragment is removed.
        animateDismiss(hasAnimations())
    }

    override fun getConfig(): PopConfig = config

    override fun bindChildView(childView: View?) {
        // Throws NullPointerException if childView is null, or if showCall or disposables are
        // null, for example after onDestroyView.
        showCall!!(this, childView!!, disposables!!)
    }

    /**
     * Animate dismiss.
     *
     * @param needAnim the need anim
     */
    private fun animateDismiss(needAnim: Boolean) {
        if (popupStyle != null) {
            // The fragment is removed only when the style calls onDismissed, after any dismiss
            // animation.
            popupStyle!!.dismiss(activity, dismissAnimRes, needAnim, object : DismissCallback {
                override fun onDismissed() {
                    this@Popup.dismissAllowingStateLoss()
                }
            })
        } else {
            this@Popup.dismissAllowingStateLoss()
        }
    }

    companion object {

        /**
         * The only path shown that sets layoutRes.
         */
        fun createWithLayout(@LayoutRes layoutRes: Int): Popup {
            val popup = Popup()
            popup.layoutRes = layoutRes
            return popup
        }

        fun dismissIfAdded(popup: Popup) {
            // A popup that is not added is left alone; an added one goes through the animated
            // dismiss.
            if (popup.isAdded) {
                popup.dismiss()
            }
        }
    }

}
