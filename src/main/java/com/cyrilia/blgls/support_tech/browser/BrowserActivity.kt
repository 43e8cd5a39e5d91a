/*
 * Hosts a full-screen WebView that other code opens through the companion launchers, which pass
 * the URL and an optional local path as intent extras. onInit reads the extras, binds the layout
 * views, installs the clients and loads the URL. File uploads from the page run in sequence.
 * onShowFileChooser stores the WebView callback in uploadMessageAboveL and asks for storage
 * permission. Once permission is granted it opens a chooser, and onActivityResult passes the
 * picked file through onFileChooserResult, which answers the callback and clears it. Non-web links
 * and downloads leave the app, except APKs, which go to the shared downloader.
 */
package com.cyrilia.blgls.support_tech.browser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.android.base.helper.LogUtil as LogHelper
import com.android.base.helper.ToastHelper
import com.android.base.helper.download.DownloadHelper as Downloader
import com.android.base.permission.PermissionRequester as Permissions
import com.android.base.webview.BaseWebView
import com.cyrilia.blgls.about_cocos.base.BaseAdaptActivity
import com.cyrilia.blgls.about_cocos.view.ActionBarView
import com.cyrilia.blgls.common.utils.UrlUtils
import com.cyrilia.blgls.R

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 内置浏览器
 */
class BrowserActivity : BaseAdaptActivity() {
    /**
     * Created in onInit and destroyed and nulled in onDestroy.
     */
    private var webView: BaseWebView? = null
    protected var progressBar: ProgressBar? = null
    /**
     * Comes from the layout and supplies the back button and page title in place of the base title
     * bar.
     */
    private var actionBar: ActionBarView? = null
    protected var url: String? = null

    /** 本地路径  */
    private var localUrl: String? = null

    /** 判断webview 是不是加载的本地文件  */
    var hasLoadLocalUrl: Boolean = false

    /** for file choose  */
    var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    /** A request code's purpose is to match the result of a "startActivityForResult" with
     * the type of the original request.  Choose any value.  */
    val CHOOSER_REQUEST_OA = 1001


    /**
     * Answers the pending upload callback once, then clears it. Only a RESULT_OK intent carrying a
     * data string yields a result, and that result is a one-element Uri array. A cancel or an
     * empty result sends null, which tells the WebView no file was picked. requestCode is not
     * checked here, because onActivityResult has already filtered it.
     */
    private fun onFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (uploadMessageAboveL == null) {
            return
        }
        var results: Array<Uri>? = null
        /*  Validate the result to start with. Don't assume anything.  */

        val dataString = intent?.dataString
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        uploadMessageAboveL!!.onReceiveValue(results)
        // Cleared so that a later result cannot answer the same callback a second time.
        uploadMessageAboveL = null
    }


    /**
     * While hasLoadLocalUrl is true, back always finishes the activity, even when history exists.
     */
    private fun handleBack() {
        if (webView!!.canGoBack() && !hasLoadLocalUrl) {
            webView!!.goBack()
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Only the chooser's request code is handled. If the callback was already answered, for
        // example after a permission denial, the result is ignored.
        if (requestCode == CHOOSER_REQUEST_OA) {
            if (uploadMessageAboveL == null) {
                return
            }
            if (uploadMessageAboveL != null) {
                onFileChooserResult(requestCode, resultCode, data)
            }
        }
    }


    fun getFileChooserIntent(flag: String): Intent {
        /* Create an intent that can start the Chooser Activity. Whenever the user
        requests to upload a file from the browser, Chromium will call out to
        your program via "onShowFileChooser", and you can respond to the browser
        with a file expected by the browser based on what your implementation
        does with this intent. What you can also do here is include extra intents
        to allow the user to create an image or video on the fly to upload.  */
        val intent = Intent(Intent.ACTION_GET_CONTENT)

        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        if (flag == ".jpg")
            intent.type = "image/*"
        else if (flag == ".xls") {
            intent.putExtra(Intent.EXTRA_MIME_TYPES,
                    arrayOf(MimeTypes.xls(),
                            MimeTypes.xlsx(),
                            MimeTypes.xlt()))
            intent.type = "*/*"
        } else if (flag == ".doc") {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(MimeTypes.doc(), MimeTypes.docx(), MimeTypes.dot()))
            intent.type = "*/*"
        } else if (flag == ".pdf")
            intent.type = "application/pdf"
        else
            intent.type = "*/*"
        // Single selection matches the single Uri that onFileChooserResult builds.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)

        return intent
    }


    /**
     * The WebView is destroyed before super and set to null afterward.
     */
    override fun onDestroy() {
        if (webView != null) {
            webView!!.destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun initView() {
        onInit()
    }

    /**
     * The base title bar is off, and the ActionBarView from the layout is used instead.
     */
    override fun isTitleBarEnabled() = false

    override fun isImmersive() = false

    /**
     * url stays null when the extra is missing. The clients are installed before loadUrl so that
     * no early callback is missed.
     */
    fun onInit() {
        url = intent.getStringExtra(AD_URL)
        LogHelper.log("BrowserActivity: url: $url")
        localUrl = intent.getStringExtra(Local_URL)
        webView = findView(R.id.web_view) as BaseWebView
        progressBar = findView(R.id.progress_bar) as ProgressBar
        actionBar = findView(R.id.action_bar) as ActionBarView
        actionBar!!.setOnBackClickListener {
            handleBack()
        }
        setupWebClients()
        webView!!.loadUrl(url)
    }

    /**
     * 设定浏览器
     */
    protected fun setupWebClients() {
        webView?.webChromeClient = object : WebChromeClient() {

            private val showProgress = AtomicBoolean(false)

            override fun onProgressChanged(
                view: WebView,
                newProgress: Int
            ) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar hides, and any lower value shows it again, so a new load after a
                // finished one brings the bar back.
                if (newProgress == 100) {
                    progressBar!!.visibility = View.GONE
                } else {
                    if (progressBar!!.visibility == View.GONE) {
                        progressBar!!.visibility = View.VISIBLE
                    }
                    progressBar!!.progress = newProgress
                }
            }

            override fun onReceivedTitle(
                view: WebView,
                title: String
            ) {
                super.onReceivedTitle(view, title)
                if (actionBar == null) {
                    return
                }
                // Titles starting with "http" are skipped, which keeps the previous title when the
                // page reports an address instead of a name. url is the activity's starting URL,
                // not the page now shown, so a fixed title stays through later navigation.
                // "agreement" is checked first, so a URL containing both words gets the agreement
                // title.
                if (!title.startsWith("http")) {
                    if (url?.contains("agreement") == true) {
                        actionBar?.setTitle("用户协议")
                    } else if (url?.contains("privacy") == true) {
                        actionBar?.setTitle("隐私政策")
                    } else {
                        actionBar!!.setTitle(title)
                    }

                }
            }

            // For Lollipop 5.0+ Devices
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // The callback is kept until onActivityResult answers it, through
                // onFileChooserResult, or until the permission is denied.
                uploadMessageAboveL = filePathCallback
                // The subscription answers asynchronously, so returning true at once tells the
                // WebView that the callback will be answered later.
                Permissions(this@BrowserActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { aBoolean ->
                    LogHelper.log("权限==2", "BrowserActivity", aBoolean)
                    if (aBoolean == true) {
                        val acceptTypes = fileChooserParams!!.acceptTypes
                        // Only the first accept type the page declares chooses the intent.
                        val intent = getFileChooserIntent(acceptTypes[0])
                        // Started with CHOOSER_REQUEST_OA so that onActivityResult can route the
                        // result back to the stored callback.
                        startActivityForResult(Intent.createChooser(intent, "File Chooser"), CHOOSER_REQUEST_OA)
                    } else {
                        ToastHelper.show("此功能需要存储权限，请在设置-应用中开启!")
                        // Answered with nothing, so the WebView offers the chooser again.
                        uploadMessageAboveL?.onReceiveValue(null)
                        uploadMessageAboveL = null
                    }
                }

                return true
            }
        }
        webView?.webViewClient = object: WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                LogHelper.log("BrowserActivity", "shouldOverrideUrlLoading:", url)
                // A non-web URL, such as a custom scheme, is handed to another app, and returning
                // true stops the WebView from loading it. Clearing component and selector keeps
                // the intent implicit and limited to browsable targets.
                if (!UrlUtils.isWebUrl(url)) {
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

                    return true
                }

                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView?.setDownloadListener { url, _, _, _, _ ->
            if (isDestroyed)
                return@setDownloadListener
            // APK links go to the app's downloader with a toast, and any other file is opened
            // through ACTION_VIEW.
            if (url.endsWith(".apk")) {
                ToastHelper.show("开始下载")
                Downloader.getInstance().download(url)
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

    override fun getLayoutId() = R.layout.activity_browser


    companion object {
        /** 广告URL链接  */
        const val AD_URL = "AD_URL"
        /** 本地路径 URL链接  */
        const val Local_URL = "Local_URL"

        /**
         * Forwards to launch with the local path.
         */
        @JvmStatic fun start(activity: Activity?,
                             url: String,
                             localUrl: String?) {
            launch(activity, url, localUrl)
        }

        /**
         * Opens the page without putting a Local_URL extra.
         */
        @JvmStatic fun startKefu(activity: Activity?,
                                 url: String) {
            launchWithUrl(activity, url)
        }

        /**
         * activity 上下文环境,用于跳转
         * url 网址
         * localUrl 本地文件路径
         */
        @JvmStatic fun launch(activity: Activity?,
                              url: String,
                              localUrl: String? = null) {
            // A null activity is ignored silently and nothing is opened.
            if (activity == null) {
                return
            }

            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra(AD_URL, url)
            // A null localUrl is still put, and getStringExtra then returns null, just as it does
            // when the extra is absent.
            intent.putExtra(Local_URL, localUrl)

            activity.startActivity(intent)
        }

        @JvmStatic fun launchWithUrl(activity: Activity?,
                                     url: String) {
            if (activity == null) {
                return
            }

            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra(AD_URL, url)

            activity.startActivity(intent)
        }
    }
}
