/*
 * Builds the app's modal popups with the shared Popup builder: forced and optional update prompts,
 * the expired-login notice, logout and account-closing confirmations, the first-launch agreement
 * prompt, anchored hints and the invite-code binding flow. Each public entry point sets a layout,
 * a PopConfig and a style index, then wires the inflated views in a show callback that runs when
 * the popup is displayed. The invite flow chains two popups across two network calls: validated
 * input leads to a master-info lookup, which opens a confirmation popup, whose confirm button
 * sends the bind request. Success in that last step closes both popups.
 */
package com.cyrilia.blgls.about_cocos.pop

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.android.base.application.AppStrategy as AppContext
import com.android.base.application.BaseApp
import com.android.base.callback.SimpleCallback as Call
import com.android.base.callback.Callback as CallBack
import com.android.base.util.StringUtil as Texts
import com.android.base.helper.Pref
import com.android.base.helper.SpanHelper
import com.android.base.helper.ToastHelper
import com.android.base.helper.ViewHelper
import com.android.base.net.exception.ApiException
import com.cyrilia.blgls.R
import com.cyrilia.blgls.about_cocos.pager.SplashActivity
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.analytics.EventTracker
import com.cyrilia.blgls.databinding.PopFirstBinding
import com.cyrilia.blgls.databinding.PopLoginHintBinding
import com.cyrilia.blgls.helper.ClickHelper
import com.cyrilia.blgls.api.InviteApi
import com.cyrilia.blgls.net.support.BaseObserver
import com.cyrilia.blgls.remote.model.VmBindMaster
import com.cyrilia.blgls.remote.model.VmMasterInfo
import com.cyrilia.blgls.utils.InputValidator
import com.cyrilia.blgls.common.helper.SessionManager
import com.cyrilia.blgls.views.dialogfragment.Popup
import com.cyrilia.blgls.views.dialogfragment.model.PopConfig
import com.cyrilia.blgls.views.view.ShapeProgressBar
import com.bumptech.glide.Glide
import io.reactivex.disposables.CompositeDisposable

object NDialog {

    /**
     * Receives clicks from the two clickable spans that buildAgreementText places in the
     * first-launch prompt, one method per linked document.
     */
    interface AgreementListener {
        fun onUserAgreementClick()
        fun onPrivacyClick()
    }

    /**
     * Wraps content in a SpannableString and marks the first "《用户协议》" and the first "《隐私政策》" as
     * separate clickable ranges that report to the listener. Both markers must be present: indexOf
     * returns -1 for a missing one, and setSpan rejects a negative start. Only the first
     * occurrence of each marker is linked.
     */
    private fun buildAgreementText(content: String, listener: AgreementListener): SpannableString {
        // 查找 "《用户协议》" 的位置
        val userAgreementStart = content.indexOf("《用户协议》")
        // 查找 "《隐私政策》" 的位置
        val privacyPolicyStart = content.indexOf("《隐私政策》")

        val spannableString = SpannableString(content)

        // The span covers exactly the marker, from its start index to start plus the marker's
        // length, so text around it stays plain.
        spannableString.setSpan(
            UserAgreementSpan(listener),
            userAgreementStart,
            userAgreementStart + "《用户协议》".length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )


        spannableString.setSpan(
            PrivacyPolicySpan(listener),
            privacyPolicyStart,
            privacyPolicyStart + "《隐私政策》".length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Styling is identical to PrivacyPolicySpan. Only the listener method called on click differs:
     * this span opens the user agreement, PrivacyPolicySpan the privacy policy. Keep the two in step
     * when the look changes.
     */
    private class UserAgreementSpan(private val listener: AgreementListener) : ClickableSpan() {
        /**
         * Runs when LinkMovementMethod routes a tap inside this span's range; that needs the host
         * TextView to have that movement method set, as showFirstOpenHint does.
         */
        override fun onClick(widget: View) {
            listener.onUserAgreementClick()
        }

        /**
         * Called whenever the span's text is drawn. It overrides the default link colour and
         * removes the underline, so the link looks like emphasised text.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#EA2B0F")
            ds.isFakeBoldText = true
            ds.isUnderlineText = false  // 去掉下划线
        }
    }

    private class PrivacyPolicySpan(private val listener: AgreementListener) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.onPrivacyClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#EA2B0F")
            ds.isFakeBoldText = true
            ds.isUnderlineText = false  // 去掉下划线
        }
    }
    /**
     * Shows a popup that cannot be cancelled and has only a re-login action, so the user can leave
     * it only by tapping that view. Tapping it dismisses the popup before the caller's callback
     * runs.
     */
    @JvmStatic
    fun showReLogin(activity: Activity, call: Call) {
        Popup.createWithLayout(R.layout.pop_login_expired)
            .setConfig(
                PopConfig.PopConfigBuilder()
                    .cancelable(false)
                    .build()
            )
            .setStyleIndex(0)
            .withShowCall { popup, contentView, _ ->
                val reloginView: View =
                    ViewHelper.find(contentView, R.id.tv_relogin)
                val textView =
                    ViewHelper.find(contentView, R.id.tv_hint) as TextView
                textView.text = "登录已过期，请重新登录！"
                reloginView.setOnClickListener {
                    // popup is asserted non-null here because the show callback's popup argument
                    // is nullable in this builder call.
                    Popup.dismissIfAdded(popup!!)
                    call.call()
                }
            }.showInActivity(activity)
    }
    /**
     * Shows the non-cancellable update popup: the cancel button stays hidden, so tapping ok is the
     * only way to act on it. Each tap on ok shows the progress bar, changes the button text and
     * passes a new ProgressPopup to ok. The receiver then drives the download progress and closes
     * the popup.
     */
    @JvmStatic
    fun showUpdateMust(activity: Activity, description: String?,version:String?,ok:CallBack<ProgressPopup>,
                       no: Call?) {
        val upgrade = Popup.createWithLayout(R.layout.pop_update)

        upgrade.setConfig(
            PopConfig.PopConfigBuilder()
                .title("发现新版本")
                .cancelable(false)
                .build()
        )
            .setStyleIndex(2)
            .withShowCall { _, contentView, _ ->
                val  textView = contentView.findViewById<TextView>(R.id.tv_message)
                val  versionView = contentView.findViewById<TextView>(R.id.version)
                val cancelTextView = contentView.findViewById<TextView>(R.id.tv_btn_2)
                val cancelText = cancelTextView.text.toString()
                // The button text is rebuilt as a span over its whole length, 0 to
                // cancelText.length, so the styling is applied to the layout's own text.
                cancelTextView.text= SpanHelper.of(cancelText)
                    .style(0, cancelText.length)
                    .build()
                // INVISIBLE rather than GONE keeps the cancel button's space in the layout, so the
                // ok button keeps its position.
                cancelTextView.visibility = View.INVISIBLE
                val progressBar = contentView.findViewById<ProgressBar>(R.id.progressBar)
                versionView.text =  version
                textView.text = description
                val okTextView = contentView.findViewById<TextView>(R.id.tv_btn_1)

                val onClickListener =
                    View.OnClickListener { v ->
                        when (v.id) {
                            R.id.tv_btn_1 -> {
                                progressBar.visibility = View.VISIBLE
                                okTextView.text = "正在更新"
                                // The popup is not dismissed here; it stays on screen while the
                                // update runs, and ok owns its lifetime through the ProgressPopup.
                                ok.back(ProgressPopup(upgrade,progressBar,okTextView))
                            }

                            R.id.bg -> {
                                ok.back(ProgressPopup(upgrade,progressBar,okTextView))
                            }
                        }
                    }
                okTextView.setOnClickListener(onClickListener)
                EventTracker.trackPageView("强制升级")
            }
            .showInActivity(activity)
    }
    /**
     * Shows a cancellable update prompt. Tapping ok starts the update and hides cancel; tapping
     * cancel or the background before that calls no and dismisses the popup. The same listener
     * serves every clickable view, and it tells them apart by view id.
     */
    @JvmStatic
    fun showUpdateNormal(activity: Activity, description: String?,version:String?,ok:CallBack<ProgressPopup>,
                         no: Call) {
        val upgrade = Popup.createWithLayout(R.layout.pop_update)

            upgrade.setConfig(
                PopConfig.PopConfigBuilder()
                    .title("发现新版本")
                    .cancelable(true)
                    .build()
            )
            .setStyleIndex(2)
            .withShowCall { popup, contentView, _ ->
                val  textView = contentView.findViewById<TextView>(R.id.tv_message)
                val  versionView = contentView.findViewById<TextView>(R.id.version)
                val cancelTextView = contentView.findViewById<TextView>(R.id.tv_btn_2)
                val cancelText = cancelTextView.text.toString()
                cancelTextView.text= SpanHelper.of(cancelText)
                    .style(0, cancelText.length)
                    .build()
                val progressBar = contentView.findViewById<ProgressBar>(R.id.progressBar)
                val okTextView = contentView.findViewById<TextView>(R.id.tv_btn_1)
                versionView.text =  version
                textView.text = description
                val onClickListener =
                    View.OnClickListener { v ->

                        when (v.id) {
                            R.id.tv_btn_1 -> {
                                progressBar.visibility = View.VISIBLE
                                // GONE here is also a state flag: the cancel branch below checks
                                // it, so once the update has started, cancel and background taps
                                // stop closing the popup.
                                cancelTextView.visibility = View.GONE
                                okTextView.text = "正在更新"
                                ok.back(ProgressPopup(upgrade,progressBar,okTextView))
                            }

                            R.id.tv_btn_2, R.id.bg -> {

                                // Before ok: visibility is VISIBLE, so cancel runs. After ok:
                                // visibility is GONE, so the tap is ignored.
                                if (cancelTextView.visibility != View.GONE){
                                    no.call()
                                    Popup.dismissIfAdded(popup!!)

                                    EventTracker.trackElementClick("建议升级","取消")
                                }

                            }
                        }
                    }
                cancelTextView.setOnClickListener(onClickListener)
                okTextView.setOnClickListener(onClickListener)
                // The whole content view is routed to the shared listener. Its taps reach the
                // cancel branch only if its id is R.id.bg; any other id matches no branch and is
                // ignored.
                contentView.setOnClickListener(onClickListener)
                EventTracker.trackPageView("建议升级")
            }
            .showInActivity(activity)
    }

    /**
     * Asks the user to confirm logout in a popup that cannot be cancelled. tv_btn_1 logs out and
     * tv_btn_2 only closes the popup. Any other id would also just close it, through the else
     * branch.
     */
    fun logout(activity: Activity) {
        Popup.createWithLayout(R.layout.pop_bottom_exit)
            .setStyleIndex(2)
            .setConfig(
                PopConfig.PopConfigBuilder()
                    .cancelable(false)
                    .title("")
                    .build()
            )
            .withShowCall { popup, contentView, _ ->
                val onClickListener =
                    View.OnClickListener { v ->
                        when (v.id) {
                            // Order matters: the popup is dismissed first, then the app-level
                            // logout and the session data clearing run, and only then is the
                            // splash screen started for the same activity.
                            R.id.tv_btn_1 -> {
                                Popup.dismissIfAdded(popup!!)
                                App.logout()
                                SessionManager.clear()
                                SplashActivity.start(activity)

                            }

                            else -> {
                                Popup.dismissIfAdded(popup!!)
                            }
                        }
                    }
                contentView.findViewById<View>(R.id.tv_btn_1).setOnClickListener(onClickListener)
                contentView.findViewById<View>(R.id.tv_btn_2).setOnClickListener(onClickListener)
            }
            .showInActivity(activity)
    }


    /**
     * Shows the agreement reminder before login. The two document views call user and privacy
     * without closing the popup, and the confirm button closes it and then calls ok. Closing
     * through the popup's close control calls no; its Int result is not used.
     */
    fun showReadProtocol(activity: Activity,ok:()->Unit,no:()->Int,user:()->Unit,privacy:()->Unit) {
        Popup.createWithLayout(R.layout.pop_login_hint)
            .setStyleIndex(2)
           .setConfig(
                PopConfig.PopConfigBuilder().title("").build()
            )
            .withShowCall { popup, contentView, _ ->
                val binding = PopLoginHintBinding.bind(contentView)
                val userAgreementView =
                    binding.tvAgree
                val privacyTextView =
                   binding.tvPrivacy
                val okTextView = binding.tvBtn
                binding.tvAgree.text = "《用户协议》"

                ClickHelper.bindClick(okTextView) {
                    Popup.dismissIfAdded(popup)
                    ok()
                }
                ClickHelper.bindClick(userAgreementView) {user()}
                ClickHelper.bindClick(privacyTextView) {privacy()}

            }
            .setClickCloseCall { popup ->
                Popup.dismissIfAdded(popup)
                // Runs after dismissal, so no sees the popup already closed; this matches the
                // order used by the confirm button.
                no()
            }
            .showInActivity(activity) }

    /**
     * Confirms account closing in a cancellable popup. The confirm button, the cancel button and
     * the background all dismiss it, but only confirm calls callback, and a null callback makes
     * confirm a plain dismiss.
     */
    fun closeAccount(activity: Activity, callback: Call?) {
        Popup.createWithLayout(R.layout.pop_close_account)
            .setConfig(
                PopConfig.PopConfigBuilder()
                    .cancelable(true)
                    .build()
            )
            .setStyleIndex(0)
            .withShowCall { overlay, contentView, _ ->
                contentView.findViewById<View>(R.id.bg).setOnClickListener { overlay.dismiss() }
                val okTextView = contentView.findViewById<View>(R.id.tv_btn_1)
                okTextView.setOnClickListener {
                    overlay.dismiss()
                    // Dismissal comes before the callback, so the callback can open a new screen
                    // or popup without this one still on top.
                    callback?.call()
                }
                contentView.findViewById<View>(R.id.tv_btn_2)
                    ?.setOnClickListener { overlay.dismiss() }
                contentView.findViewById<View>(R.id.bg)
                    ?.setOnClickListener { overlay.dismiss() }
            }
            .showInActivity(activity)
    }

    /**
     * Opens the first step of invite binding and returns the Popup from showInActivity. The input
     * popup stays open through the master-info step; it closes only when the bind succeeds, or
     * when the user closes it.
     */
    @JvmStatic
    fun showInsertInviteCode(
        activity: Activity,
        callback: Call?
    ): Popup {
        return Popup.createWithLayout(R.layout.pop_insert_invite_code)
            .setConfig(
                PopConfig.PopConfigBuilder()
                    .title("你的邀请人")
                    .build()
            )
            .setStyleIndex(0)
            .withShowCall { popup, contentView, disposable ->
                val confirmView: View =
                    contentView.findViewById(R.id.tv_confirm)
                val inputView: EditText =
                    contentView.findViewById(R.id.tv_inputCode)
                // The watcher keeps the confirm button's enabled and selected states tied to
                // whether the field has text, so an empty field cannot be submitted.
                inputView.addTextChangedListener(
                    InviteCodeWatcher(confirmView)
                )

                confirmView.setOnClickListener {
                    // The full text goes through InputValidator; only codes it accepts start a
                    // network request, and anything else shows a toast and leaves the popup open.
                    if (InputValidator.isValid(inputView.text.toString())) {
                        // With a null callback, a valid code does nothing, because the lookup
                        // chain needs a callback to report success.
                        if (callback != null) {
                            requestMasterInfo(activity, inputView.text.toString(), popup, callback, disposable)
                        }
                    } else {
                        ToastHelper.show("请输入有效的验证码~")
                    }
                }
            }
            .showInActivity(activity)
    }

    /**
     * EditText文本变化监听器
     */
    private class InviteCodeWatcher(private val confirmView: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Any character, including a space, makes the text non-empty, which sets both selected
            // and enabled to true; clearing the field sets both back to false.
            confirmView.isSelected = s.toString().isNotEmpty()
            confirmView.isEnabled = s.toString().isNotEmpty()
        }
    }

    /**
     * 绑定邀请人的观察者类
     */
    class BindMasterObserver(private val popup: Popup, private val otherPopup: Popup, private val callback: Call?, disposable: CompositeDisposable) : BaseObserver<VmBindMaster?>(disposable) {
        /**
         * Success needs a non-null body whose success flag is true. Only then is the amount
         * stored, both popups closed and callback run, in that order. A null body or a false flag
         * leaves both popups open and shows the invalid-code toast.
         */
        override fun onSuccess(bindMaster: VmBindMaster?) {
            if (bindMaster != null && bindMaster.success) {
                // The granted amount is saved under "invite_amount" with apply(), which writes to
                // disk asynchronously, before the popups close.
                Pref.edit().putInt("invite_amount", bindMaster.amount).apply()
                popup.dismiss()
                otherPopup.dismiss()
                ToastHelper.show( "绑定邀请人成功~")
                callback?.call()
            } else {
                ToastHelper.show( "请输入有效的邀请码~")
            }
        }

        /**
         * After the base handling, a toast shows the exception's display message only when one
         * exists, so failures without a message stay silent here.
         */
        override fun onFailure(exception: ApiException) {
            super.onFailure(exception)
            if (exception.getDisplayMessage() != null) {
                ToastHelper.show(exception.getDisplayMessage())
            }
        }
    }

    /**
     * Starts the lookup for code. The observer receives the input popup and its disposable, so a
     * later successful bind can close that popup as well.
     */
    private fun requestMasterInfo(activity: Activity, code: String, popup: Popup, callback: Call, disposable: CompositeDisposable) {
        InviteApi.getMasterInfo(code).subscribe(
            MasterInfoObserver(
                activity,
                code,
                popup,
                callback,
                disposable
            )
        )
    }

    /**
     * 请求主人信息的观察者
     */
    private class MasterInfoObserver(private val activity: Activity, private val code: String, private val popup: Popup, private val callback: Call, disposable: CompositeDisposable) : BaseObserver<VmMasterInfo?>(disposable) {
        /**
         * A result counts as a real inviter unless it is null or both its name and its avatar are
         * empty. For example, a name with an empty avatar passes, while an empty name with an
         * empty avatar gives the invalid-code toast.
         */
        override fun onSuccess(masterInfo: VmMasterInfo?) {
            if (masterInfo == null || (Texts.isEmpty(masterInfo.name) && Texts.isEmpty(masterInfo.avatar))) {
                ToastHelper.show("请输入有效的邀请码~")
            } else {
                showMasterInfo(activity, masterInfo, code, popup, callback)
            }
        }
    }



    /**
     * 在指定视图下方显示弹窗的方法。
     * @param activity 当前活动的Activity，用于显示弹窗。
     * @param view 用于定位弹窗位置的参考视图。
     * @param layoutRes 弹窗内容的布局资源ID。
     * @param call 一个回调函数，用于在弹窗显示后执行额外的操作。
     */
    fun belowOfView(activity: Activity, view: View?, @LayoutRes layoutRes: Int, call: ((Popup, contentView: View, disposable: CompositeDisposable) -> Unit)?) {
        // post defers the placement until the view's next layout pass has run, so the position and
        // height read in placeBelowView are real values. A null view shows nothing, and call is
        // never invoked.
        view?.post {
            placeBelowView(view, activity, layoutRes, call)
        }
    }

    /**
     * 在指定视图下方放置弹窗的私有方法。
     * @param view 用于定位弹窗位置的参考视图。
     * @param activity 当前活动的Activity，用于显示弹窗。
     * @param layoutRes 弹窗内容的布局资源ID。
     * @param call 一个回调函数，用于在弹窗显示后执行额外的操作。
     */
    private fun placeBelowView(view: View, activity: Activity,@LayoutRes layoutRes: Int, call: ((Popup, contentView: View, disposable: CompositeDisposable) -> Unit)?) {
        val location = IntArray(2)
        // getLocationInWindow writes the view's x into location[0] and its y into location[1],
        // both relative to the window.
        view.getLocationInWindow(location)
        val viewHeight = view.height

        Popup.createWithLayout(R.layout.pop_anchor_view)
            .withShowCall { popup, contentView, disposable ->
                val viewStub = ViewHelper.find(contentView, R.id.view_stub) as ViewStub
                viewStub.layoutResource = layoutRes

                val inflatedView = viewStub.inflate()
                val layoutParams = inflatedView.layoutParams as ViewGroup.MarginLayoutParams
                // The top margin is the anchor's bottom edge. For example, an anchor at y = 300
                // with height 120 puts the inflated content 420 px down, with no margin on the
                // other sides.
                layoutParams.setMargins(0, location[1] + viewHeight, 0, 0)
                inflatedView.requestLayout()

                // The caller receives the inflated stub layout, not the transparent anchor
                // container, so its view lookups start from the layout passed as layoutRes.
                call?.invoke(popup, inflatedView, disposable)
            }
            .setBackgroundColorRes(R.color.transparent)
            .showInActivity(activity)
    }

    /**
     * 显示提示弹窗的方法。
     * @param activity 当前活动的Activity，用于显示弹窗。
     * @param view 用于定位弹窗位置的参考视图。
     */
    fun showHint(activity: Activity, view: View?) {
        // The callback does nothing, so the hint layout is shown below view with no extra wiring.
        belowOfView(activity, view, R.layout.pop_hint) { _, _, _ ->}
    }

    /**
     * 显示首次打开的提示弹窗
     *
     * @param activity 当前活动的Activity对象，用于显示弹窗
     * @param listener 与用户协议和隐私政策相关的监听器，用于处理点击事件
     * @param onClickCall 点击事件的回调接口
     */
    fun showFirstOpenHint(activity: Activity, listener: AgreementListener, onClickCall: Call) {
        // 获取应用名称
        val name = AppContext.strategy().appChiName()
        // 构造第一段信息文字内容
        val firstContentMessage = activity.getString(R.string.first_content2, name)
        // 构造第二段信息文字内容
        val secondContentMessage = activity.getString(R.string.first_content3)

        // 创建并配置弹窗
        Popup.createWithLayout(R.layout.pop_first)
            .setConfig(
                PopConfig.PopConfigBuilder()
                    .cancelable(false)
                    .build()
            )
            .setStyleIndex(1)
            .setConfig(
                PopConfig.PopConfigBuilder()
                    .cancelable(AgreementState.isAgreed())
                    .title("温馨提示")
                    .build()
            )
            // 设置关闭时的点击事件
            .setClickCloseCall { popup ->
                Popup.dismissIfAdded(popup)
                // Closing the popup through its close control counts as agreeing: it runs the same
                // callback as the agree button.
                onClickCall.call()
            }
            // 设置展示时的点击事件和UI相关操作
            .withShowCall { popup, contentView, _ ->
                // 绑定布局视图到弹窗内
                PopFirstBinding.bind(contentView).run {
                    // 设置下划线
                    tvLink.paint.isUnderlineText = true
                    // 找到并配置对应的UI元素
                    contentView.findViewById<View>(R.id.tv_below_content)
                    val exitDialogTvTitle = contentView.findViewById<TextView>(R.id.tv_hint)
                    val exitDialogTvContent = contentView.findViewById<TextView>(R.id.tv_content)
                    val exitDialogBtn1 = contentView.findViewById<TextView>(R.id.tv_disagree)
                    val exitDialogBtn2 = contentView.findViewById<View>(R.id.tv_agree)

                    // 设置按钮文本
                    val btn1String = BaseApp.instance().getString(R.string.pop_common_dis_agree)
                    // The disagree label is read from resources and styled over its full length,
                    // from 0 to btn1String.length.
                    exitDialogBtn1.text = SpanHelper.of(btn1String).style(0, btn1String.length).build()

                    // 设置内容文本
                    exitDialogTvContent.text = firstContentMessage
                    exitDialogBtn2.visibility = View.VISIBLE
                    exitDialogBtn1.visibility = View.VISIBLE
                    // The title view holds the agreement links, so it must be clickable and use
                    // LinkMovementMethod; without them, taps never reach the ClickableSpans.
                    exitDialogTvTitle.isClickable = true
                    exitDialogTvTitle.movementMethod = LinkMovementMethod.getInstance()

                    // 构建并设置可点击的文本内容
                    exitDialogTvTitle.text = buildAgreementText(secondContentMessage, listener)

                    // 设置按钮点击事件
                    exitDialogBtn2.setOnClickListener {
                        // Agreeing dismisses the popup and runs onClickCall, which is the same
                        // path the close control takes.
                        popup.dismiss()
                        onClickCall.call()
                    }
                    exitDialogBtn1.setOnClickListener {
                        // Disagreeing leaves the popup open and finishes the hosting activity, so
                        // the app does not go on without agreement.
                        activity.finish()
                    }
                }
            }
            .showInActivity(activity)
    }

    /**
     * 显示主人信息弹窗。
     * @param activity 当前活动的Activity，用于显示弹窗。
     * @param masterInfo 主人信息的VO对象。
     * @param code 邀请码。
     * @param popup 输入邀请码的Popup，绑定成功后一并关闭。
     * @param callback 回调函数。
     * @return 显示的Popup对象。
     */
    private fun showMasterInfo(activity: Activity, masterInfo: VmMasterInfo, code: String, popup: Popup, callback: Call): Popup {
        // Shows the inviter's name and avatar for the user to confirm. It keeps a reference to the
        // input popup, so a successful bind can dismiss both popups together. Cancel closes only
        // this popup and returns the user to code entry.
        return Popup.createWithLayout(R.layout.pop_master_info)
            .setConfig(
                PopConfig.PopConfigBuilder()
                    .title("绑定邀请人")
                    .build()
            )
            .setStyleIndex(0)
            .withShowCall { childPopup, contentView, disposable ->
                val name: TextView = contentView.findViewById(R.id.tv_name)
                val title: TextView = contentView.findViewById(R.id.textView)
                val ip: TextView = contentView.findViewById(R.id.tv_ip)
                val logo: ImageView = contentView.findViewById(R.id.iv_logo)
                val confirm = contentView.findViewById<TextView>(R.id.tv_btn_2)
                val cancel = contentView.findViewById<TextView>(R.id.tv_btn_1)

                title.text = "绑定邀请人"

                cancel.setOnClickListener {
                    Popup.dismissIfAdded(childPopup)
                }

                // The bind request uses this popup's disposable. The input popup and this popup
                // are both passed on, for the observer to dismiss after a successful bind.
                confirm.setOnClickListener { requestBindMaster(popup, childPopup, code, callback, disposable) }


                name.text = masterInfo.name
                ip.visibility = View.GONE
                // Glide is tied to the activity's lifecycle here, so the avatar load ends when the
                // activity is destroyed.
                Glide.with(activity).load(masterInfo.avatar).into(logo)
            }
            .showInActivity(activity)
    }

    /**
     * 请求绑定主人的网络请求。
     * @param popup 输入邀请码的Popup对象。
     * @param childPopup 主人信息的Popup对象。
     * @param code 邀请码。
     * @param callback 绑定成功后的回调函数。
     * @param disposable Rx订阅管理器，用于管理订阅的生命周期。
     */
    private fun requestBindMaster(popup: Popup, childPopup: Popup, code: String, callback: Call?, disposable: CompositeDisposable) {
        // The observer is built with both popups and the callback; every result of the bind is
        // handled in BindMasterObserver.
        InviteApi.bindInviteCode(code)
            .subscribe(BindMasterObserver(popup, childPopup, callback, disposable))
    }

    /**
     * 显示用户等级信息的弹窗内容类。
     * @param userLevel 用户等级。
     * @param isShowProgress 是否显示进度。
     * @param curExpe 当前经验值。
     * @param progressNew 新的进度值，为 -1 时使用旧的进度。
     * @param progress 旧的进度值。
     */
    private class UserLevelContent(
        private val userLevel: Int,
        private val isShowProgress: Int,
        private val curExpe: Int,
        private val progressNew: Int,
        private val progress: Int,
    ) : (Popup, View, CompositeDisposable) -> Unit {
        /**
         * Fills a level popup from the constructor values and makes the background and the button
         * dismiss it. A progressNew of -1 selects the legacy progress value, which uses a
         * different scale.
         */
        override fun invoke(popup: Popup, contentView: View, disposable: CompositeDisposable) {
            val exitDialogTvTitle = contentView.findViewById<TextView>(R.id.tv_title)
            val exitDialogTvMessage = contentView.findViewById<TextView>(R.id.tv_message)
            val exitDialogLevel = contentView.findViewById<TextView>(R.id.tv_level)
            val exitDialogProgress = contentView.findViewById<ShapeProgressBar>(R.id.progress_horizontal)
            val exitDialogBtn1 = contentView.findViewById<View>(R.id.bg)
            val exitDialogBtn2 = contentView.findViewById<View>(R.id.tv_btn_1)

            // 设置标题
            exitDialogTvTitle.text = BaseApp.instance().getString(R.string.dialog_user_level_title, "${userLevel}级")

            // A value of exactly 1 shows percentage progress; any other value shows the experience
            // score as progress.
            if (isShowProgress == 1) {
                // 显示经验进度
                if (progressNew != -1) {
                    // progressNew is in millionths of a percent. For example, 12345678 gives
                    // 12.345678, so the bar is set to 12 and the label reads "12.345678%".
                    exitDialogProgress.setProgress((progressNew / 1000000f).toInt())
                    exitDialogLevel.text = String.format("%.6f", progressNew / 1000000f) + "%"
                } else {
                    // progress is in hundredths of a percent. For example, 4567 gives 45.67, so
                    // the bar is set to 45 and the label reads "45.67%".
                    exitDialogProgress.setProgress((progress / 100f).toInt())
                    exitDialogLevel.text = String.format("%.2f", progress / 100f) + "%"
                }
                exitDialogProgress.maxProgress = 100
                exitDialogTvMessage.text = BaseApp.instance().getString(R.string.dialog_show_progress_message)
            } else {
                // 显示经验值进度和等级信息
                exitDialogProgress.maxProgress = 100
                // Here the bar shows curExpe directly against a maximum of 100, while the label
                // still shows the percentage from progressNew or progress.
                exitDialogProgress.setProgress(curExpe)
                exitDialogTvMessage.text = BaseApp.instance().getString(R.string.dialog_user_level_message, "${curExpe}分")
                if (progressNew != -1) {
                    exitDialogLevel.text = String.format("%.6f", progressNew / 1000000f) + "%"
                } else {
                    exitDialogLevel.text = String.format("%.2f", progress / 100f) + "%"
                }
            }

            // 设置按钮点击事件
            exitDialogBtn1.setOnClickListener { Popup.dismissIfAdded(popup) }
            exitDialogBtn2.setOnClickListener { Popup.dismissIfAdded(popup) }
        }
    }
}
