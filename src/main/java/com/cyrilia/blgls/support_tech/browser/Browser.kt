/*
 * Shows the URL passed in the arguments under BrowserActivity.AD_URL in a WebView hosted by a
 * fragment. onInit builds the action bar, finds the views, installs the clients and only then
 * loads the page. Back presses from the host and from the bar both go through handleBack, which
 * walks the WebView history before closing. Non-web links and non-APK downloads go to other apps,
 * while APKs go to the shared downloader.
 */
package com.cyrilia.blgls.support_tech.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.android.base.controller.BaseFragment
import com.android.base.helper.ActionBarHelper
import com.android.base.helper.ToastHelper
import com.android.base.helper.ViewHelper
import com.android.base.helper.download.DownloadHelper as Downloader
import com.android.base.util.StringUtil as TextChecker
import com.android.base.webview.BaseWebView
import com.cyrilia.blgls.R
import com.cyrilia.blgls.common.utils.UrlUtils

class Browser : BaseFragment() {
    protected var progressBar: ProgressBar? = null
    private var closeView: View? = null
    private var webView: BaseWebView? = null
    private var url: String? = null
    private var showRightAction = false
    private var title: String? = null


    /**
     * The close button is looked up and wired only on the first step back, then cached in
     * closeView. It stays visible as a shortcut out once the user has moved inside the page.
     */
    private fun handleBack() {
        if (webView!!.canGoBack()) {
            webView!!.goBack()
            if (closeView == null) {
                // 标题栏上的关闭按钮
                closeView = actionBar.getChildView(R.id.iv_close)
                closeView?.isEnabled = true
                closeView?.setOnClickListener { close() }
                ViewHelper.visible(closeView)
            }
        } else {
            close()
        }

    }

    override fun layoutId() =
        R.layout.activity_browser

    /**
     * Always returns true, so the host never handles back itself.
     */
    override fun onBackPressed(): Boolean {
        handleBack()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is detached from its parent before destroy, so the layout keeps no reference
        // to a destroyed WebView.
        if (webView != null) {
            (webView!!.parent as ViewGroup).removeView(webView)
            webView!!.destroy()
        }
        webView = null
    }

    /**
     * The steps run in this order because the callbacks in setupWebView use webView and
     * progressBar with !!. Loading starts after the clients are set, so no early callback is
     * missed.
     */
    override fun onInit() {
        url = arguments?.getString(BrowserActivity.AD_URL)
        actionBar = createActionBar()
        webView = findView(R.id.web_view) as BaseWebView
        progressBar = findView(R.id.progress_bar) as ProgressBar
        setupWebView()
        webView?.loadUrl(url)
    }

    /**
     * 创建标题
     */
    protected fun createActionBar(): ActionBarHelper.Bar {
        val actionBar = ActionBarHelper.from(this)
        // The title is set only when non-empty, and a false showRightAction hides the right
        // button.
        if (TextChecker.isNotEmpty(title))
            actionBar.setTitle(title)
        actionBar.setOnBackClick { handleBack() }
        if (showRightAction) {
            actionBar.setOnRightClick { onRightAction() }
        } else {
            actionBar.hideRight()
        }
        return actionBar
    }

    /**
     * 右侧按钮点击
     */
    protected fun onRightAction() {

    }

    /**
     * 设定浏览器
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected fun setupWebView() {
        webView!!.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar hides, and any lower value shows it again, so a new load after a
                // finished one brings the bar back.
                if (newProgress == 100) {
                    progressBar!!.visibility = View.GONE
                } else {
                    if (progressBar!!.visibility == View.GONE)
                        progressBar!!.visibility = View.VISIBLE
                    progressBar!!.progress = newProgress
                }
            }
        })
        webView!!.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A non-web URL, such as a custom scheme, is handed to another app, and returning
                // true stops the WebView from loading it. Clearing component and selector keeps
                // the intent implicit and limited to browsable targets.
                return if (!UrlUtils.isWebUrl(url)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    true
                } else
                    super.shouldOverrideUrlLoading(view, url)
            }
        })
        webView!!.setDownloadListener { url, _, _, _, _ ->
            if (!this@Browser.isAdded)
                return@setDownloadListener
            if (url.endsWith(".apk")) {
                ToastHelper.show("开始下载")
                Downloader.getInstance().download(url!!)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
    }
}
