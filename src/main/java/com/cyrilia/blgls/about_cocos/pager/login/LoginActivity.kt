/*
 * Login screen that lets the user accept the agreements and start login, choosing between a new
 * and an old layout from App.configRemb(). initView reads the canGoBack extra, wires the views,
 * starts an endless pulse on the start button and creates a LoginContext bound to this Activity as
 * its LoginView. Start clicks go to LoginContext.login() or confirmAgree(), depending on the
 * checkbox, AgreementState and AuditSwitch. goMain and the back key both end in finish(), which
 * clears SessionManager. The loader and anim fields are shared between setup and teardown:
 * onDestroy cancels the animation and releases the loader.
 */
package com.cyrilia.blgls.about_cocos.pager.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.LoadingHelper
import com.android.base.helper.ToastHelper
import com.android.base.helper.ViewHelper
import com.cyrilia.blgls.R
import com.cyrilia.blgls.about_cocos.base.BaseAdaptActivity
import com.cyrilia.blgls.about_cocos.pager.EasterAggActivity
import com.cyrilia.blgls.about_cocos.pop.NDialog
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.common.helper.SessionManager
import com.cyrilia.blgls.common.helper.UrlConfig
import com.cyrilia.blgls.analytics.EventTracker
import com.cyrilia.blgls.support_tech.browser.BrowserActivity
import com.meltezo.adsdkgroup.k.AdTracker
import org.cocos2dx.javascript.AppActivity

/**
 * 功能说明: 登录界面Activity，处理登录逻辑和UI展示
 */
class LoginActivity : BaseAdaptActivity(), View.OnClickListener, LoginView{
    /**
     * 加载进度条
     */
    private var loader: LoadingHelper.Loader? = null

    /**
     * 加载进度容器
     */
    private var loadingContainer: ViewGroup? = null
    
    /**
     * 是否可以返回
     */
    private var canGoBack = false
    
    /**
     * 上次返回时间
     */
    private var lastBackTime: Long = 0
    
    /**
     * 提示文本视图
     */
    private var hintText: TextView? = null
    
    /**
     * 协议同意复选框
     */
    private var agreeBox: CheckBox? = null
    
    /**
     * 登录上下文
     */
    private var loginContext: LoginContext? = null
    
    /**
     * 动画实例
     */
    var anim: Animator? = null

    /**
     * 显示进度条
     */
    override fun showLoading() {
        loading().show()
    }

    /**
     * 隐藏进度条
     */
    override fun hideLoading() {
        loading().hide()
    }

    /**
     * 获取或创建加载器
     * @return 加载器实例
     */
    fun loading(): LoadingHelper {
        // The loader is built once, on first use, inside loadingContainer; later calls return the
        // same instance.
        loader ?: let { loader = LoadingHelper.create(loadingContainer) }
        return loader!!
    }

    /**
     * 结束Activity时清除会话
     */
    override fun finish() {
        SessionManager.clear()
        super.finish()
    }

    /**
     * 返回键处理
     */
    override fun onBackPressed() {
        handleBack()
    }

    /**
     * 处理返回事件
     */
    private fun handleBack() {
        // Uses loader?. rather than loading(), so a back press hides an existing loader without
        // creating one.
        loader?.hide()
        // canGoBack comes from the launch intent and defaults to false, so a screen opened without
        // the extra needs a double press to exit.
        if (canGoBack) {
            finish()
        } else {
            tryFinish()
        }
    }

    /**
     * 尝试结束Activity
     */
    fun tryFinish() {
        val now = System.currentTimeMillis()
        // The first press shows the toast because lastBackTime starts at 0. For example, a press
        // at 5000 ms records 5000, and a second press at 5800 ms gives 800 ≤ 1000, so the app
        // exits.
        if (now - lastBackTime <= DOUBLE_BACK_PERIOD) {
            SessionManager.exitApp()
        } else {
            ToastHelper.show("再按一次返回退出应用")
        }
        // Updated on every press, so each press starts a new 1000 ms window.
        lastBackTime = now
    }

    /**
     * Activity销毁回调
     */
    override fun onDestroy() {
        super.onDestroy()
        // Both scale animators repeat infinitely, so they keep running until they are cancelled
        // here.
        cancelAnim()
        loader?.release()
    }

    /**
     * 获取布局ID
     * @return 布局ID
     */
    override fun getLayoutId() = if (isNew()) R.layout.activity_login_new else R.layout.activity_login

    /**
     * 判断是否沉浸式
     * @return true-沉浸式, false-非沉浸式
     */
    override fun isImmersive() = false
    
    /**
     * 判断是否使用新版界面
     * @return true-新版界面, false-旧版界面
     */
    fun isNew() = App.configRemb().isNew()

    /**
     * DOUBLE_BACK_PERIOD is the largest gap in milliseconds between two back presses that still
     * exits the app.
     */
    companion object {
        /**
         * 启动登录Activity
         * @param context 上下文对象
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // This overload always allows going back, so goMain will only finish and will not
            // start AppActivity.
            intent.putExtra("canGoBack", true)
            context.startActivity(intent)
        }

        /**
         * 启动登录Activity
         * @param context 上下文对象
         * @param canGoBack 是否可以返回
         */
        @JvmStatic
        fun start(context: Context, canGoBack: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("canGoBack", canGoBack)
            context.startActivity(intent)
        }

        /**
         * 双击返回间隔
         */
        const val DOUBLE_BACK_PERIOD = 1000L
    }

    /**
     * 点击事件处理
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.start -> {
                // A missing checkbox compares as not true and takes the dialog branch.
                if (agreeBox?.isChecked == true){
                    // Login goes ahead directly only when the agreement is already recorded or
                    // audit mode is on; otherwise confirmAgree() shows a toast, stores consent if
                    // it is pending, initialises the ad SDK and tells the presenter.
                    if (AgreementState.isAgreed() || sdk.channel.audit.mode.state.AuditSwitch.isOn()){
                        loginContext?.login()
                    } else {
                        loginContext?.confirmAgree()
                    }
                } else {
                    // The first callback ticks the box and then follows the same branch as a
                    // checked box; the last two open the user agreement and the privacy page.
                    NDialog.showReadProtocol(this,{
                        agreeBox?.isChecked = true
                        if (AgreementState.isAgreed() || sdk.channel.audit.mode.state.AuditSwitch.isOn()){
                            loginContext?.login()
                        } else {
                            loginContext?.confirmAgree()
                        }
                    },{
                        Log.e("TAG", "back: " )
                    },{
                        BrowserActivity.launch(this, UrlConfig.userAgreementUrl(), UrlConfig.userAgreementTitle())
                    },{
                        BrowserActivity.launch(this, UrlConfig.privacyUrl(), UrlConfig.privacyTitle())
                    })
                }

            }

            R.id.userAgreement -> {
                BrowserActivity.launch(this, UrlConfig.userAgreementUrl(), UrlConfig.userAgreementTitle())
                EventTracker.trackElementClick("登录", "用户协议")

            }

            R.id.privacy -> {
                BrowserActivity.launch(this, UrlConfig.privacyUrl(), UrlConfig.privacyTitle())
                EventTracker.trackElementClick("登录", "隐私协议")

            }

            R.id.hintText -> {
                // The hint text is visible only when the agreement is recorded and audit mode is
                // off, so this path checks only the checkbox.
                if (agreeBox?.isChecked==true){
                    loginContext?.login()

                }else{
                    ToastHelper.show("请阅读并勾选同意《用户协议》和《隐私政策》~")
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        canGoBack = intent.getBooleanExtra("canGoBack", false)
        loadingContainer = findView(R.id.ll_load_root)
        val startBtn = findView<ImageView>(R.id.start)
        val userAgreement = findView<TextView>(R.id.userAgreement)
        val privacy = findView<TextView>(R.id.privacy)
        val agreementTv = findView<TextView>(R.id.tv_agreement)
        agreeBox = findView(R.id.agree_check)
        agreeBox?.let {
            // The box starts checked for the old layout and unchecked for the new one.
            it.isChecked = !App.configRemb().isNew()
        }
        hintText = findView(R.id.hintText)
        // The start button image depends on whether the agreement was accepted earlier.
        val resId = if (AgreementState.isAgreed()) R.mipmap.btn_all_dl else R.mipmap.bbbb
        startBtn?.setImageResource(resId)
        // Tapping the agreement label flips the checkbox, as if the box itself had been tapped.
        agreementTv?.setOnClickListener(this::toggleAgreement)
        startBtn?.setOnClickListener(this)
        startBtn?.let { startPulseAnimation(it) }
        userAgreement?.setOnClickListener(this)
        privacy?.setOnClickListener(this)
        hintText?.setOnClickListener(this)
        ViewHelper.decorate(hintText)
        refreshHintVisibility()
        EventTracker.trackPageView("登录")

        // LoginContext registers itself on the lifecycle in its init block, and it is created
        // after the views are found. bindView hands this Activity to the presenter together with
        // the shared CompositeDisposable.
        loginContext = LoginContext(lifecycle).also { it.bindView(this) }
        startBtn?.let { adjustBottomMargin(it) }
        val logo = findViewById<ImageView>(R.id.topImageView)
        adjustTopMargin(logo)
        if (sdk.channel.audit.mode.state.AuditSwitch.isOn()){
            // In audit mode the label text is replaced and the logo is hidden; INVISIBLE keeps its
            // layout space.
            agreementTv?.text = "登录即代表同意"
            logo.visibility = View.INVISIBLE
        }
        val checkBox  = findViewById<View>(R.id.agree_check)
        adjustCheckBoxMargin(checkBox)
        AdTracker.reportWxPage()
        val easterEgg1 = findView<View?>(R.id.easter_egg_1)
        val easterEgg2 = findView<View?>(R.id.easter_egg_2)
        
        // The easter egg is wired only when both trigger views exist in the current layout.
        if (easterEgg1 != null && easterEgg2 != null) {
            EasterAggActivity.setEasterAgg(this, easterEgg1, easterEgg2)
        }
    }

    /**
     * 调整底部边距
     */
    private fun adjustBottomMargin(view: ImageView) {
        // Old layout only. The height is compared in dp; for example, 1920 px at density 3.0 gives
        // 640 dp, which is below 667, so the margin becomes 109 dp, which is 327 px.
        if (!isNew() && pxToDp(getScreenHeight()) < 667) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = dpToPx(109)
            view.layoutParams = params
        }


    }

    /**
     * 小屏幕时调整顶部边距
     */
    private fun adjustTopMargin(view: ImageView) {
        // Unlike the other two margin adjustments, this one applies to both layouts on screens
        // shorter than 667 dp.
        if (pxToDp(getScreenHeight()) < 667) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = dpToPx(14)
            view.layoutParams = params
        }


    }


    /**
     * 旧版界面在小屏幕时调整复选框底部边距
     */
    private fun adjustCheckBoxMargin(view: View) {
        // On small screens with the old layout, the checkbox margin is set to 26 dp, which is 78
        // px at density 3.0.
        if (!isNew() && pxToDp(getScreenHeight()) < 667) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = dpToPx(26)
            view.layoutParams = params
        }


    }

    /**
     * 像素转dp
     * @param px 像素值
     * @return dp值
     */
    private fun pxToDp(px: Int): Int = Math.round(px / resources.displayMetrics.density)

    /**
     * dp转像素
     * @param dp dp值
     * @return 像素值
     */
    private fun dpToPx(dp: Int): Int = Math.round(resources.displayMetrics.density * dp)

    /**
     * 获取屏幕高度
     * @return 屏幕高度(像素)
     */
    private fun getScreenHeight(): Int = resources.displayMetrics.heightPixels

    /**
     * 开始脉冲动画
     * @param view 目标视图
     */
    private fun startPulseAnimation(view: View) {
        // Cancelling first keeps a single pulse running if this is called again.
        cancelAnim()
        // Each cycle scales 1.0 → 1.1 → 1.0, and the duration set on the AnimatorSet applies to
        // both children, so one pulse lasts 1500 ms.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f).apply { repeatCount = ValueAnimator.INFINITE }
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f).apply { repeatCount = ValueAnimator.INFINITE }
        anim = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 1500
            interpolator = PathInterpolator(0.32f, 0.06f, 0.66f, 0.9f)
        }.also { it.start() }
    }

    /**
     * 取消动画
     */
    private fun cancelAnim() {
        // Listeners are removed before cancel so that no cancel or end callbacks run during
        // teardown.
        anim?.apply { removeAllListeners(); cancel() }
        anim = null
    }

    /**
     * 切换协议同意状态
     * @param view 目标视图
     */
    private fun toggleAgreement(view: View) {
        // If the checkbox is missing, the safe-call assignment is skipped and nothing changes.
        agreeBox?.isChecked = !(agreeBox?.isChecked ?: false)
    }

    /**
     * 刷新提示文本可见性
     */
    private fun refreshHintVisibility() {
        if (AgreementState.isAgreed()) {
            ViewHelper.visible(hintText)
        } else {
            ViewHelper.gone(hintText)
        }
        // Audit mode overrides the agreement state and always hides the hint.
        if (sdk.channel.audit.mode.state.AuditSwitch.isOn()){
            ViewHelper.gone(hintText)
        }
    }

    /**
     * 处理Activity结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so the presenter can handle results from screens it started
        // through this Activity.
        loginContext?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * 跳转到主界面
     */
    override fun goMain() {
        // Without canGoBack, this screen is the entry point, so the main Activity is started
        // before leaving. In both cases finish() also clears SessionManager.
        if (!canGoBack) {
            AppActivity.start(this)
        }
        finish()
    }

    /**
     * 获取尺寸(dp)
     * @return 屏幕宽度(dp)
     */
    override fun getSizeInDp() = 360f

    /**
     * 判断是否基于宽度
     * @return true-基于宽度, false-基于高度
     */
    override fun isBaseOnWidth() = true

    /**
     * Activity恢复回调
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Activity暂停回调
     */
    override fun onPause() {
        super.onPause()
    }
}
