package com.cyrilia.blgls.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.base.application.AppStrategy
import com.cyrilia.blgls.about_cocos.base.BaseAdaptActivity
import com.cyrilia.blgls.about_cocos.pop.NDialog
import com.cyrilia.blgls.about_cocos.view.ActionBarView
import com.cyrilia.blgls.common.helper.UrlConfig
import com.cyrilia.blgls.analytics.EventTracker
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.support_tech.browser.BrowserActivity
import com.cyrilia.blgls.R

class AboutActivity :BaseAdaptActivity(), View.OnClickListener{
    override fun initView() {
        // Each ?.run goes on only if the previous call returned non-null, so a null from setMenu
        // or setTitle skips the back-click wiring.
        findView<ActionBarView>(R.id.action_bar_view)?.run {
            setMenu(R.menu.ab_about)?.run {
                    setTitle("关于")?.run {
                        setOnBackClickListener {
                            closeActivity(it)
                        }
                    }

            }
        }
        findView<TextView>(R.id.tv_version)?.run {
            // The version shown is the literal "1.1.2" put into the format string, not a value
            // read from the package.
            text = getString(R.string.format_version_label, "1.1.2")
            setOnClickListener {
                // Inside run, this is the version TextView, so the popup is tied to the label that
                // was tapped.
                showHintPopup(this, it)
            }
        }

        //用户协议
        findView<TextView>(R.id.tv_user_agreement)?.setOnClickListener(this)
        //隐私政策
        findView<TextView>(R.id.tv_private_policy)?.setOnClickListener(this)

        val tvCopyrightBaseInfo: TextView? = findView(R.id.tv_copyright_base_info)
        val tvApproveInfo: TextView? = findView(R.id.tv_copyright_approve_info)
        // Unlike the findView lookups, this one is not null-checked, so the layout must contain
        // ab_back; its taps finish the activity through onClick.
        findViewById<View>(R.id.ab_back).setOnClickListener(this)
        tvApproveInfo?.text = AppStrategy.strategy().approveInfo()

        // The remote config name wins when non-null; otherwise the name from AppStrategy is used.
        val appName =
            if (null != VmConf.instance().appName()) VmConf.instance().appName() else AppStrategy.strategy().appChiName()
        tvCopyrightBaseInfo?.text = appName + "\n@All Rights Reserved."
    }

    private fun closeActivity(view: View) {
        finish()
    }

    private fun showHintPopup(view: TextView, anchor: View) {
        NDialog.showHint(this, view)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    /**
     * Only these three ids are handled; clicks from any other view do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_user_agreement -> {
                BrowserActivity.launch(this, UrlConfig.userAgreementUrl())
                EventTracker.trackElementClick("我的", "用户协议")
            }

            R.id.tv_private_policy -> {
                BrowserActivity.launch(this, UrlConfig.privacyUrl())
                EventTracker.trackElementClick("我的", "隐私政策")
            }
            R.id.ab_back ->finish()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content view is set, so these window changes
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        super.onCreate(savedInstanceState)
    }
}
