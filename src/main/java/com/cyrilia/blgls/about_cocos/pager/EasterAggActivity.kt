/*
 * A hidden debug screen that shows diagnostic values and lets a tester change runtime settings.
 * Touching the top bar and then the bottom bar within three seconds opens it. On open it binds its
 * views, restores two log switches from Pref and fills text fields from App, Pref, VmConf and
 * AdManager. Tapping an environment row writes "apiEnv" to Pref and, once the write succeeds, logs
 * out, clears the session and restarts at SplashActivity. Three rows copy the access key, WeChat
 * id or game source to the clipboard.
 */
package com.cyrilia.blgls.about_cocos.pager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import com.android.base.helper.ClipboardHelper
import com.android.base.helper.Pref
import com.android.base.helper.ToastHelper
import com.android.base.net.ApiEnvironment
import com.cyrilia.blgls.R
import com.cyrilia.blgls.about_cocos.base.BaseAdaptActivity
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.support_buss.ad.AdManager
import com.cyrilia.blgls.common.helper.SessionManager
import com.cyrilia.blgls.views.other.ActionTouchListener

class EasterAggActivity : BaseAdaptActivity(), View.OnClickListener {

    companion object {
        /**
         * Shared by every setEasterAgg call and holds the time of the last top-bar touch; starting
         * at 0 means a bottom-bar touch alone never opens the screen.
         */
        private var lastClickTime: Long = 0

        // Touching the top bar and then the bottom bar within 3 seconds opens this screen
        fun setEasterAgg(activity: BaseAdaptActivity?, vTopBar: View, vBottomBar: View) {
            vTopBar.setOnTouchListener(ActionTouchListener { lastClickTime = System.currentTimeMillis() })
            vBottomBar.setOnTouchListener(ActionTouchListener {
                // Example: top touched at 10000 ms, bottom at 12500 gives 2500 < 3000 and opens;
                // bottom at 13000 gives exactly 3000 and does nothing. The timestamp is not reset,
                // so repeated bottom touches inside the window each start the screen again.
                if (System.currentTimeMillis() - lastClickTime < 3000) {
                    if (activity != null) {
                        start(activity)
                    }
                }
            })
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, EasterAggActivity::class.java))
        }

        private fun openPopTest(activity: EasterAggActivity, view: View) {
            PopTestActivity.start(activity)
        }

        private fun copyAccessKey(view: View) {
            ClipboardHelper.copy(App.user().accessKey())
            ToastHelper.show("复制成功")
        }

        private fun copyWechatId(view: View) {
            ClipboardHelper.copy(App.user().wxCode())
            ToastHelper.show("复制成功")
        }

        private fun copyGameSource(view: View) {
            ClipboardHelper.copy(App.configRemb().gameSource())
            ToastHelper.show("复制成功")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_easter_agg
    }

    var vProduction: TextView? = null

    var vStaging: TextView? = null

    var vTest: TextView? = null

    var vDev: TextView? = null

    var vPhone: TextView? = null

    var vMarket: TextView? = null

    //lbs
    var vLbs: TextView? = null

    //AccessKey
    var vAccessKey: TextView? = null

    //WechatId
    var vWechatId: TextView? = null

    //GameSource
    var vGameSource: TextView? = null

    /**
     * Must run before refreshDebugInfo, which writes into the fields bound here.
     */
    override fun initView() {

        vProduction = findView<TextView>(R.id.tv_production)

        vStaging = findView<TextView>(R.id.tv_staging)
        vTest = findView<TextView>(R.id.tv_test)
        vDev = findView<TextView>(R.id.tv_dev)
        vPhone = findView<TextView>(R.id.tv_phone)
        vWechatId = findView<TextView>(R.id.tv_wechat_id)
        vMarket = findView<TextView>(R.id.tv_market)
        vLbs = findView<TextView>(R.id.tv_lbs_info)
        vAccessKey = findView<TextView>(R.id.tv_access_key)
        vGameSource = findView<TextView>(R.id.tv_game_source)
        val vShowLogging = findView<Switch>(R.id.sw_api_env)
        val vShowCocosLog = findView<Switch>(R.id.sw_http)
        vDeviceInfo = findView<TextView>(R.id.tv_signin_info)

        val vBtnVisiblePref = findView<View>(R.id.btn_visible_pref)
        vBtnVisiblePref?.setOnClickListener {
            openPopTest(this@EasterAggActivity, it)
        }
        vProduction?.setOnClickListener(this)
        vStaging?.setOnClickListener(this)
        vTest?.setOnClickListener(this)
        vDev?.setOnClickListener(this)
        vAccessKey?.setOnClickListener { copyAccessKey(it) }
        vWechatId?.setOnClickListener { copyWechatId(it) }
        vGameSource?.setOnClickListener { copyGameSource(it) }


        // The stored value is applied before the listener is attached, so restoring state does not
        // call onAppLogToggled or rewrite the preference.
        vShowCocosLog?.isChecked = Pref.getBoolean("isShowAppLog", false)
        vShowCocosLog?.setOnCheckedChangeListener { buttonView, checked ->
            onAppLogToggled(buttonView, checked)
        }
        vShowLogging?.isChecked = Pref.getBoolean("isShowAdLog", false)
        vShowLogging?.setOnCheckedChangeListener { buttonView, checked ->
            onAdLogToggled(buttonView, checked)
        }

        refreshDebugInfo()
    }

    private var vDeviceInfo: TextView? = null

    @SuppressLint("SetTextI18n")
    private fun refreshDebugInfo() {
        // trimIndent drops the common four-space indent and the blank last line left by the
        // trailing newline and spaces.
        vPhone?.text = ("    送审:${!Pref.getBoolean("ui_status", false)}" +
                "\n    OV渠道送审:${(AgreementState.isOppoChannel() && AgreementState.isRestricted()) || false}\n" +
                "    渠道号${App.configRemb().channel}\n    应用宝本地提审状态=${AgreementState.localReviewState()}\n    ").trimIndent()
        vWechatId?.text = "WxCode：${App.user().wxCode()}"
        vAccessKey?.text = "AccessKey：${App.user().accessKey()}"
        vLbs?.text = (if (App.isRestrict()) "受限区" else "非受限区") +
                "   Lat:${App.configRemb().lat}" +
                "    Lon:${App.configRemb().lon}"

        vMarket?.text = "OAID:${Pref.getString("oaid", "")}" + "\n" +
                "渠道号：${App.configRemb().installChannel()}" +
                " 更新后渠道：${App.configRemb().channel}"

        // App.configRemb() is joined through its string form, so what appears depends on that
        // object's toString.
        vDeviceInfo?.text =
            "设备信息：" + App.configRemb() + "\n\n" +
                    ("    广告配置：${VmConf.instance().androidAdIds}\n" +
                    "    实际加载广告id：${AdManager.describeAppIds()}\n    ").trimIndent() + "\n\n"

        // Exactly one row is marked selected; any value other than staging, test or dev,
        // production included, marks the production row.
        when (ApiEnvironment.current()) {
            "staging" -> vStaging?.isSelected = true
            "test" -> vTest?.isSelected = true
            "dev" -> vDev?.isSelected = true
            else -> vProduction?.isSelected = true
        }
    }

    /**
     * Maps the tapped row to the environment string saved under "apiEnv".
     */
    override fun onClick(view: View) {
        val value: String?
        when (view.id) {
            R.id.tv_production -> value = "production"
            R.id.tv_staging -> value = "staging"
            // Stored as "test", the value refreshDebugInfo and ApiEnvironment read.
            R.id.tv_test -> value = "test"
            // The dev row returns before any Pref write, so tapping it changes nothing.
            R.id.tv_dev -> return
            else -> value = null

        }

        // commit() writes synchronously and reports success, so the new value is on disk before
        // the restart below reads it.
        var commit = Pref.edit().putString("apiEnv", value).commit()

        if (commit) {
            // Runs only when the write succeeded: the user is logged out and the session cleared
            // before SplashActivity starts, so the restarted flow begins without the old login.
            App.logout()
            SessionManager.clear()
            SplashActivity.start(this@EasterAggActivity)
        }


    }

    /**
     * Changes the app log flag at once and saves it with apply(), which writes in the background;
     * initView reads the saved value to restore the switch on the next open.
     */
    private fun onAppLogToggled(buttonView: CompoundButton, checked: Boolean) {
        App.setShowLog(checked)
        Pref.edit().putBoolean("isShowAppLog", checked).apply()
    }

    private fun onAdLogToggled(buttonView: CompoundButton, checked: Boolean) {
        // Sets the AdLog flag at once; the saved "isShowAdLog" value only restores the switch
        // position the next time initView runs.
        com.meltezo.adsdkgroup.h.AdLog.debugEnabled = checked
        Pref.edit().putBoolean("isShowAdLog", checked).apply()
    }

}
