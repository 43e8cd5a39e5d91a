/*
 * The settings are applied in init, so instances made in code and instances inflated from layouts
 * get the same setup. Wide viewport together with overview mode opens a wide page zoomed out to
 * the screen width.
 */
package com.android.base.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * 应用内网页用的 WebView：打开 JavaScript、DOM 存储，页面按屏幕宽度显示。
 */
class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    init {
        setup(settings)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setup(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
    }
}
