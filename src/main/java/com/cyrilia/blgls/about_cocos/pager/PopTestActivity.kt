/*
 * The layout is built in code: a vertical LinearLayout inside a ScrollView, with one full-width
 * button per case added by addButton. Most buttons call an NDialog method directly, and any
 * handler passed to it shows a toast or opens BrowserActivity with a UrlConfig page. The two
 * update cases go through VmVersion.checkAndShowUpdate instead.
 */
package com.cyrilia.blgls.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatActivity

import com.android.base.helper.ToastHelper
import com.cyrilia.blgls.about_cocos.pop.NDialog
import com.cyrilia.blgls.common.helper.UrlConfig
import com.cyrilia.blgls.remote.model.VmVersion
import com.cyrilia.blgls.support_tech.browser.BrowserActivity

/**
 * Debug screen opened from EasterAggActivity: one button per NDialog popup, so each can be tried
 * by hand.
 */
class PopTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val scrollView = ScrollView(this)
        scrollView.addView(list)
        setContentView(scrollView)

        addButton(list, "登录过期") {
            NDialog.showReLogin(this) { ToastHelper.show("重新登录") }
        }
        addButton(list, "强制升级") {
            // The update popups are opened through VmVersion, as the app does, with a version above
            // the build number so hasUpdate() holds.
            VmVersion.createDefault().apply { version = "999" }.checkAndShowUpdate(this)
        }
        // Same route as the forced case except updateFlag, which is set to 0 here while the other
        // case keeps the value from createDefault.
        addButton(list, "建议升级") {
            VmVersion.createDefault().apply {
                version = "999"
                updateFlag = 0
            }.checkAndShowUpdate(this)
        }
        addButton(list, "退出登录") {
            NDialog.logout(this)
        }
        addButton(list, "注销账号") {
            NDialog.closeAccount(this) { ToastHelper.show("注销账号") }
        }
        addButton(list, "填写邀请码") {
            NDialog.showInsertInviteCode(this) { ToastHelper.show("邀请人已绑定") }
        }
        addButton(list, "阅读协议") {
            // The arguments after the activity are the agree action, a function returning 0, and
            // then the link actions for the user agreement and the privacy page.
            NDialog.showReadProtocol(this, { ToastHelper.show("同意并登录") }, { 0 }, {
                BrowserActivity.launch(this, UrlConfig.userAgreementUrl(), UrlConfig.userAgreementTitle())
            }, {
                BrowserActivity.launch(this, UrlConfig.privacyUrl(), UrlConfig.privacyTitle())
            })
        }
        addButton(list, "首次打开提示") {
            // Inside the anonymous listener, plain this means the listener, so the launches use
            // this@PopTestActivity.
            NDialog.showFirstOpenHint(this, object : NDialog.AgreementListener {
                override fun onUserAgreementClick() {
                    BrowserActivity.launch(this@PopTestActivity, UrlConfig.userAgreementUrl(), UrlConfig.userAgreementTitle())
                }

                override fun onPrivacyClick() {
                    BrowserActivity.launch(this@PopTestActivity, UrlConfig.privacyUrl(), UrlConfig.privacyTitle())
                }
            }) { ToastHelper.show("已同意") }
        }
        // The clicked button is passed on, because addButton hands it to every handler.
        addButton(list, "提示") { button ->
            NDialog.showHint(this, button)
        }
    }

    private fun addButton(list: LinearLayout, text: String, onClick: (Button) -> Unit) {
        val button = Button(this)
        button.text = text
        // The listener forwards the button itself, so a handler can use the view that was tapped.
        button.setOnClickListener { onClick(button) }
        list.addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    companion object {
        /**
         * Opens the screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PopTestActivity::class.java))
        }
    }
}
