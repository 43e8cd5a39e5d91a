package tmpscreens

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.TextView
import com.android.base.helper.Pref
import com.cyrilia.blgls.R
import com.cyrilia.blgls.about_cocos.pager.AboutActivity
import com.cyrilia.blgls.about_cocos.pager.EasterAggActivity
import com.cyrilia.blgls.about_cocos.pager.login.LoginActivity
import com.cyrilia.blgls.api.UserService
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.support_tech.browser.BrowserActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.BackendServer

@RunWith(RobolectricTestRunner::class)
class ScreensSmokeTmpTest {
    @Test
    fun about() {
        val a = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        println("VERSION=" + a.findViewById<TextView>(R.id.tv_version).text)
        println("COPY=" + a.findViewById<TextView>(R.id.tv_copyright_base_info).text)
        a.findViewById<TextView>(R.id.tv_private_policy).performClick()
        val next = shadowOf(a).nextStartedActivity
        println("NEXT=" + next.component + " " + next.getStringExtra(BrowserActivity.AD_URL))
        a.findViewById<android.view.View>(R.id.ab_back).performClick()
        println("FINISHING=" + a.isFinishing)
    }

    @Test
    fun browser() {
        val i = Intent(org.robolectric.RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
            .putExtra(BrowserActivity.AD_URL, "http://127.0.0.1:1/protocol/privacy_policy.html")
        val a = Robolectric.buildActivity(BrowserActivity::class.java, i).setup().get()
        val wv = a.findViewById<android.webkit.WebView>(R.id.web_view)
        println("LOADED=" + shadowOf(wv).lastLoadedUrl)
        val chrome = shadowOf(wv).webChromeClient
        chrome.onReceivedTitle(wv, "Page T")
        println("TITLE=" + a.findViewById<TextView>(R.id.ab_title).text)
        chrome.onProgressChanged(wv, 100)
        println("PROGRESS_VIS=" + a.findViewById<android.view.View>(R.id.progress_bar).visibility)
        val client = shadowOf(wv).webViewClient
        println("OVERRIDE=" + client.shouldOverrideUrlLoading(wv, "weixin://x") + " " + shadowOf(a).nextStartedActivity)
    }

    @Test
    fun easter() {
        val a = Robolectric.buildActivity(EasterAggActivity::class.java).setup().get()
        println("PHONE=" + a.findViewById<TextView>(R.id.tv_phone).text)
        println("PROD_SEL=" + a.findViewById<TextView>(R.id.tv_production).isSelected)
        a.findViewById<TextView>(R.id.tv_test).performClick()
        println("ENV=" + Pref.getString("apiEnv", "") + " next=" + shadowOf(a).nextStartedActivity?.component)
    }

    @Test
    fun login() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val server = BackendServer.start(0)
        System.setProperty("backend.url", server.url())
        try {
            val key = UserService.register2().blockingFirst().accessKey()
            App.user().setAccessKey(key).save()
            val c = Robolectric.buildActivity(LoginActivity::class.java).setup()
            val a = c.get()
            val box = a.findViewById<CheckBox>(R.id.agree_check)
            println("BOX=" + box.isChecked + " hintVis=" + a.findViewById<android.view.View>(R.id.hintText).visibility)
            // easter eggs
            val e1 = a.findViewById<android.view.View>(R.id.easter_egg_1)
            val e2 = a.findViewById<android.view.View>(R.id.easter_egg_2)
            e1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            e2.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            println("EGG=" + shadowOf(a).nextStartedActivity?.component)
            a.findViewById<android.view.View>(R.id.start).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            println("USER=" + App.user().userId() + " anon=" + App.isAnonymous() + " wx=" + App.user().wxCode())
            println("AFTER=" + shadowOf(a).nextStartedActivity?.component + " finishing=" + a.isFinishing)
            val c2 = Robolectric.buildActivity(LoginActivity::class.java).setup()
            c2.get().onBackPressed()
            println("TOAST=" + ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop()
            System.clearProperty("backend.url")
        }
    }
}
