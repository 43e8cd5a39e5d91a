/*
 * Tests BrowserActivity and the Browser fragment through Robolectric's ShadowWebView. They call
 * the WebChromeClient, WebViewClient and DownloadListener that the code set on R.id.web_view. They
 * then check the title bar, the progress bar, started intents, toasts and the backend's request
 * log. open builds the activity with the URL in the AD_URL extra and runs setup, so the WebView
 * and its clients exist before any call. pageTitle fetches a page over HTTP and gives its title
 * text.
 */
package com.cyrilia.blgls.support_tech.browser

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.common.helper.UrlConfig
import com.cyrilia.blgls.waitFor
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * Job 4: the in-app browser. Robolectric's WebView loads nothing itself, so the tests play the
 * WebView's part: they read the page from the stand-in server and hand its title, the progress and
 * the tapped links to the clients BrowserActivity set.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    companion object { @BeforeClass @JvmStatic fun backend() { Backend.server } }

    private fun open(url: String) = Robolectric.buildActivity(BrowserActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java).putExtra(BrowserActivity.AD_URL, url)).setup().get()

    private fun title(a: BrowserActivity) = a.findViewById<TextView>(R.id.ab_title).text.toString()

    /**
     * The lazy group takes only the first title; a page without one makes !! throw.
     */
    private fun pageTitle(url: String) = Regex("<title>(.*?)</title>").find(URL(url).readText())!!.groupValues[1]

    @Test
    fun loadsTheServersPageShowsProgressAndGoesBackThroughHistory() {
        val url = UrlConfig.userAgreementUrl()
        val a = open(url)
        val web = a.findViewById<WebView>(R.id.web_view)
        val shadow = shadowOf(web)
        // lastLoadedUrl proves that the URL from the extra was loaded unchanged.
        assertEquals(url, shadow.lastLoadedUrl)
        val bar = a.findViewById<ProgressBar>(R.id.progress_bar)
        shadow.webChromeClient.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(40, bar.progress)
        shadow.webChromeClient.onProgressChanged(web, 100)
        // At 100 the bar is hidden; below that, as at 40, it shows the value.
        assertEquals(View.GONE, bar.visibility)
        shadow.webChromeClient.onReceivedTitle(web, pageTitle(url))
        assertEquals("用户协议", title(a))
        // The user followed one link; back returns to the first page, then closes the screen.
        shadow.pushEntryToHistory(url)
        shadow.pushEntryToHistory(UrlConfig.privacyUrl())
        a.findViewById<View>(R.id.ab_back).performClick()
        // goBackInvocations shows that the first tap was handed to the WebView rather than
        // finishing the activity.
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(a.isFinishing)
        a.findViewById<View>(R.id.ab_back).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun theBrowserFragmentLoadsTheUrlItIsGiven() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val url = UrlConfig.privacyUrl()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, Browser().apply { arguments = Bundle().apply { putString(BrowserActivity.AD_URL, url) } }).commitNow()
        assertEquals(url, shadowOf(host.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun titleIsFixedForTheAgreementsAndThePagesOwnOtherwise() {
        val privacy = open(UrlConfig.privacyUrl())
        val pw = privacy.findViewById<WebView>(R.id.web_view)
        shadowOf(pw).webChromeClient.onReceivedTitle(pw, "Privacy Policy v2")
        // The page's own title is ignored here: the privacy URL gets a fixed one.
        assertEquals("隐私政策", title(privacy))
        val other = open(Backend.server.url() + "/events/index.html")
        val ow = other.findViewById<WebView>(R.id.web_view)
        shadowOf(ow).webChromeClient.onReceivedTitle(ow, "春节活动")
        assertEquals("春节活动", title(other))
        // A raw URL shown before the real title is not taken as the title.
        shadowOf(ow).webChromeClient.onReceivedTitle(ow, "http://127.0.0.1/events")
        assertEquals("春节活动", title(other))
    }

    @Test
    fun otherSchemesGoToOtherAppsAndApkLinksAreDownloaded() {
        val a = open(UrlConfig.userAgreementUrl())
        val web = a.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(web).webViewClient
        // false lets the WebView load an http page itself; true means the code took the link, here
        // by starting an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(web, UrlConfig.privacyUrl()))
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"))
        val out = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, out.action)
        assertEquals(Uri.parse("weixin://dl/business"), out.data)
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE))
        val apk = Backend.server.url() + "/files/game.apk"
        // The apk is announced as a download; the test then expects a toast and a request for the
        // file made by the app itself.
        shadowOf(web).downloadListener.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0)
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast())
        assertTrue(waitFor { Backend.server.requests().contains("/files/game.apk") })
        // No activity was started: the app fetches the download itself rather than handing it to
        // another app.
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
