/*
 * Drives LoginActivity with an account registered directly on the local backend and saved on the
 * device as anonymous. With the box checked, start signs in and opens AppActivity. With it
 * unchecked, start opens the agreement popup, whose button ticks the box, saves consent and signs
 * in. A failing server leaves the screen open with its loading hidden. The LoginContext pulse ends
 * with the screen. Two back presses exit, and the two corner touches open EasterAggActivity.
 * started polls for the next launch, and pass moves both the looper clock and the wall clock.
 */
package com.cyrilia.blgls.about_cocos.pager.login

import android.app.Activity
import android.graphics.Rect
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.android.base.net.BaseUrl
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.about_cocos.pager.EasterAggActivity
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.common.helper.UrlConfig
import com.cyrilia.blgls.data.ConsentStore
import com.cyrilia.blgls.support_tech.browser.BrowserActivity
import com.cyrilia.blgls.utils.PermissionHelper
import com.cyrilia.blgls.shownPopup
import com.cyrilia.blgls.waitFor
import com.sun.net.httpserver.HttpServer
import org.cocos2dx.javascript.AppActivity
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration

/** Job 2: the login screen signs an account of the stand-in server in and opens the game. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object { @BeforeClass @JvmStatic fun backend() { Backend.server } }

    /**
     * An account registered at the stand-in server, signed out (anonymous) on this device. A new
     * user ([agreed] false) comes with the config switch on: new layout, no first-open dialog yet.
     */
    private fun open(agreed: Boolean = true): Pair<LoginActivity, String> {
        // Registers over plain HTTP, outside the app, so the server knows the userId that sign-in
        // must give back.
        val c = URL(Backend.server.url() + "/user/register").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        // deviceId is the only header sent; the reply's data holds both accessKey and userId.
        c.setRequestProperty("deviceId", "d1")
        val data = JSONObject(c.inputStream.reader().readText()).getJSONObject("data")
        App.user().setAccessKey(data.getString("accessKey")).setAnonymous(true).save()
        // agreed=false leaves the permission hint pending and turns the config switch on, the
        // state of a new user who has accepted nothing yet.
        PermissionHelper.setPermissionPending(!agreed)
        App.configRemb().setConfigEnabled(!agreed)
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get() to data.getString("userId")
    }

    private fun started(a: Activity): String? {
        var name: String? = null
        waitFor { name = shadowOf(a).nextStartedActivity?.component?.className; name != null }
        return name
    }

    /**
     * The config switch is stored, so it is turned off after every test to keep the next test on
     * the old layout.
     */
    @After fun oldLayout() { App.configRemb().setConfigEnabled(false) }

    private fun start(a: Activity) = a.findViewById<View>(R.id.start).performClick()

    @Test
    fun checkedBoxStartSignsInAndOpensTheGame() {
        val (login, userId) = open()
        assertTrue(login.findViewById<CheckBox>(R.id.agree_check).isChecked)
        // the box and both links are drawn whole on screen
        for (id in listOf(R.id.agree_check, R.id.userAgreement, R.id.privacy)) {
            val v = login.findViewById<View>(id)
            val shown = Rect()
            // getGlobalVisibleRect is true when any part shows, so comparing heights demands that
            // the whole view is visible and not clipped.
            assertTrue(v.getGlobalVisibleRect(shown) && shown.height() == v.height)
        }
        for ((id, url) in listOf(R.id.userAgreement to UrlConfig.userAgreementUrl(), R.id.privacy to UrlConfig.privacyUrl())) {
            login.findViewById<View>(id).performClick()
            // Each click's intent is consumed, so the next link's check reads its own launch.
            assertEquals(url, shadowOf(login).nextStartedActivity.getStringExtra(BrowserActivity.AD_URL))
        }
        start(login)
        assertEquals(AppActivity::class.java.name, started(login))
        assertEquals(userId, App.user().userId())
        assertFalse(App.isAnonymous())
        assertFalse(App.user().getToken().isNullOrEmpty())
        assertTrue(login.isFinishing)
    }

    @Test
    fun uncheckedBoxAsksToReadTheAgreementAndItsAgreeSavesConsentAndSignsIn() {
        val (login, userId) = open(agreed = false)
        val box = login.findViewById<CheckBox>(R.id.agree_check)
        assertFalse(box.isChecked)
        start(login)
        assertTrue(waitFor { shownPopup(login) != null })
        // peek leaves the queue as it is, so started() below can still find the game launch.
        assertNull(shadowOf(login).peekNextStartedActivity())
        shownPopup(login)!!.dialog!!.findViewById<View>(R.id.tv_btn).performClick()
        assertTrue(box.isChecked)
        assertEquals(login.getString(R.string.save_agree_submit_again), ShadowToast.getTextOfLatestToast())
        assertTrue(ConsentStore.hasConsent())
        assertEquals(AppActivity::class.java.name, started(login))
        assertEquals(userId, App.user().userId())
    }

    @Test
    fun failedSignInHidesTheLoadingAndStays() {
        val (login, _) = open()
        val broken = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        broken.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        broken.start()
        // setProperty returns the previous value, which is kept to restore in finally.
        val backend = System.setProperty(BaseUrl.PROPERTY, "http://127.0.0.1:${broken.address.port}")
        try {
            val loading = login.findViewById<ViewGroup>(R.id.ll_load_root)
            start(login)
            // Clickable right after start means the loading layer is up; waitFor then sees it drop
            // once the failed request returns.
            assertTrue(loading.isClickable)
            assertTrue(waitFor { !loading.isClickable })
            assertEquals(View.GONE, loading.getChildAt(0).visibility)
        } finally {
            System.setProperty(BaseUrl.PROPERTY, backend)
            broken.stop(0)
        }
        // No launch, still open and still anonymous: the failed sign-in changed nothing.
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)
        assertTrue(App.isAnonymous())
    }

    @Test
    fun contextMadeOnAResumedScreenWorksAndClosingStopsThePulse() {
        val c = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // A LoginContext made after the screen is already resumed still binds and starts the pulse
        // in anim.
        LoginContext(c.get().lifecycle).bindView(c.get())
        assertNotNull(c.get().anim)
        // Taking the lifecycle down to destroy clears anim.
        c.pause().stop().destroy()
        assertNull(c.get().anim)
    }

    /** Moves both the looper's clock and the wall clock on. */
    private fun pass(ms: Long) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))
        // Both clocks move, so the test holds whichever one the screen measures its time windows
        // with.
        Thread.sleep(ms)
    }

    @Test
    fun backTwiceWithinASecondExitsOnceShowsTheToast() {
        val (login, _) = open()
        login.onBackPressed()
        shadowOf(getMainLooper()).idle()
        assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast())
        // 1.1 s puts the next press outside the window, so the second press only opens a new
        // window and the third exits.
        pass(1100)
        login.onBackPressed()
        assertFalse(login.isFinishing)
        login.onBackPressed()
        assertTrue(login.isFinishing)
    }

    @Test
    fun topThenBottomCornerWithinThreeSecondsOpensTheDebugScreen() {
        val (login, _) = open()
        // Each touch is a single ACTION_DOWN at (1, 1) sent straight to the corner view.
        val touch = { id: Int -> login.findViewById<View>(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)) }
        touch(R.id.easter_egg_1)
        touch(R.id.easter_egg_2)
        assertEquals(EasterAggActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
        // The first launch was consumed above; after 3.1 s the top touch is stale, so a bottom
        // touch alone starts nothing.
        pass(3100)
        touch(R.id.easter_egg_2)
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
