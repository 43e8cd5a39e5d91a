/*
 * Checks the rules the splash routes depend on, each against the local backend or a proxy in front
 * of it. A register call answered with HTTP 500 is tried twice and reported with a toast, consent
 * is withdrawn, and the flow still reaches LoginActivity under both strategies. NormalInitNew
 * continues once, whether the OAID answer or its 500 ms timeout comes first. An oppo_store
 * channel, set through BuildInfo's lazy delegate, runs its strategy to the game and stores the
 * OAID switch and answer. freshInstall resets state before each launch, and next launches a splash
 * and waits for its first start.
 */
package com.cyrilia.blgls.about_cocos.pager

import android.os.Looper.getMainLooper
import android.provider.Settings
import com.android.base.config.BuildInfo
import com.android.base.helper.Pref
import com.android.base.net.BaseUrl
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.about_cocos.pager.initialize.NormalInitNew
import com.cyrilia.blgls.about_cocos.pager.initialize.SplashView
import com.cyrilia.blgls.about_cocos.pager.login.LoginActivity
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.check.InitCheck
import com.cyrilia.blgls.data.AppConfigRemb
import com.cyrilia.blgls.data.ConsentStore
import com.cyrilia.blgls.data.User
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.utils.PermissionHelper
import com.cyrilia.blgls.waitFor
import com.sun.net.httpserver.HttpServer
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import io.reactivex.disposables.CompositeDisposable
import org.cocos2dx.javascript.AppActivity
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** Job 1's rules the routes rest on: the register retry, the OAID answer racing its timeout, the OPPO strategy. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {
    companion object { @BeforeClass @JvmStatic fun backend() { Backend.server } }

    /**
     * Clears the process-wide stores and the init flag, marks no permission hint pending and
     * grants the three permissions, so each launch takes the returning-user path without prompts.
     */
    @Before fun freshInstall() {
        for ((c, f) in listOf(AppConfigRemb::class.java to "instance", User::class.java to "instance", VmConf::class.java to "current"))
            c.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        InitCheck::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        PermissionHelper.setPermissionPending(false)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    private fun until(ms: Long = 15_000, cond: () -> Boolean) = waitFor(ms) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); cond() }

    private fun next(ms: Long = 15_000): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var name: String? = null
        until(ms) { name = shadowOf(splash).nextStartedActivity?.component?.className; name != null }
        // A screen that started something must be finishing, and one that started nothing must
        // still be open; this assert ties the two together.
        assertEquals(name == null, !splash.isFinishing)
        return name
    }

    /** A new user's register answered with HTTP 500 (every other request goes on to the stand-in): two calls, the error report and toast, then config and login. */
    @Test
    fun registerIsTriedTwiceThenReportedAndTheFlowGoesOnToLogin() {
        // Counts register calls only; every other path is forwarded.
        val hits = AtomicInteger()
        val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Each request either fails as register, with a 500 and an empty body, or is relayed
            // to Backend.server with the same method, headers and body, and that server's code and
            // body are passed back.
            createContext("/") { ex ->
                var code = 500
                val body = if (ex.requestURI.path == "/user/register") { hits.incrementAndGet(); ByteArray(0) } else {
                    val c = URL(Backend.server.url() + ex.requestURI).openConnection() as HttpURLConnection
                    c.requestMethod = ex.requestMethod
                    // Only the first value of each header is copied.
                    ex.requestHeaders.forEach { (k, v) -> c.setRequestProperty(k, v[0]) }
                    val sent = ex.requestBody.readBytes()
                    if (sent.isNotEmpty()) { c.doOutput = true; c.outputStream.write(sent) }
                    code = c.responseCode
                    (c.errorStream ?: c.inputStream).readBytes()
                }
                // A length of -1 tells HttpServer there is no body, where 0 would mean a chunked
                // reply.
                ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
                ex.responseBody.write(body)
                ex.close()
            }
            start()
        }
        // Points every API host at the proxy for the rest of the test; finally puts back the
        // backend's URL and stops the proxy.
        System.setProperty(BaseUrl.PROPERTY, "http://127.0.0.1:" + proxy.address.port)
        try {
            // NormalInitNew, then CustomInit (the custom switch on a custom flavour)
            for (remb in listOf("{}", "{\"installChannel\":\"custom\",\"configEnabled\":true}")) {
                // Each pass starts from cleared stores, and the remb written next is read fresh,
                // so each pass runs its own strategy.
                freshInstall()
                Pref.edit().putString("config_remb", remb).commit()
                hits.set(0)
                ShadowToast.reset()
                // The 6 s bound ends the wait if the flow stalls on the failing register.
                assertEquals(LoginActivity::class.java.name, next(6_000))
                // Two hits: the first call and one retry, after which the flow takes the error
                // path.
                assertEquals(2, hits.get())
                assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast())
                assertFalse(ConsentStore.hasConsent())  // logRegisterError withdrew the consent the strategy had just given
                assertTrue(App.user().accessKey().isNullOrEmpty())
            }
        } finally {
            System.setProperty(BaseUrl.PROPERTY, Backend.server.url())
            proxy.stop(0)
        }
    }

    /** Whichever of the id service's answer and the 500 ms timeout comes first continues the flow, once. */
    @Test
    fun oaidAnswerAndTimeoutContinueTheFlowOnce() {
        // A recording SplashView: each callback appends one word, so the list shows which route
        // ran and how many times.
        val seen = mutableListOf<String>()
        val view = object : SplashView {
            override fun showSplash(goLogin: Boolean) { seen += "splash" }
            override fun goMainGame() { seen += "game" }
            override fun goPlant() { seen += "plant" }
            override fun goLogin(canGoBack: Boolean) { seen += "login" }
            override fun showPermissionHint() { seen += "hint" }
            override fun applyForPermission(applyPermission: Boolean) { seen += "ask" }
        }
        val looper = shadowOf(getMainLooper())
        // The answer first: idling without moving the clock keeps the timeout pending.
        val first = NormalInitNew()
        first.attachView(view, CompositeDisposable())
        assertTrue(waitFor { first.oaidReady.get() })
        assertTrue(until { seen.isNotEmpty() })
        // Moving the clock 1 s past the answer lets the timeout run; the single "ask" shows the
        // timeout did not continue the flow a second time.
        looper.idleFor(Duration.ofSeconds(1))
        assertFalse(first.oaidTimedOut.get())
        assertEquals(listOf("ask"), seen)
        // The timeout first: holding the main queue's lock keeps the service's answer out until the clock passed 500 ms.
        Pref.edit().remove("oaid").commit()
        seen.clear()
        val second = NormalInitNew()
        // Inside the block only work already on the queue runs, so idling 600 ms fires the timeout
        // while oaidReady is still false.
        synchronized(getMainLooper().queue) {
            second.attachView(view, CompositeDisposable())
            looper.idleFor(Duration.ofMillis(600))
            assertTrue(second.oaidTimedOut.get())
            assertFalse(second.oaidReady.get())
        }
        // Once the lock is released the late answer arrives, yet the flow still continued only
        // once.
        assertTrue(until { second.oaidReady.get() && seen.isNotEmpty() })
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("ask"), seen)
    }

    /** An OPPO/VIVO build (manifest CHANNEL) runs OppoInit: app/open's OAID switch stored, a logged-in user reaches the game. */
    @Test
    fun oppoChannelRunsOppoInitToTheGame() {
        // channel is a Kotlin lazy property, and the default lazy implementation keeps its value
        // in _value, so writing that field changes what BuildInfo.channel returns from then on.
        val lazy = BuildInfo::class.java.getDeclaredField("channel\$delegate").apply { isAccessible = true }.get(null)
        val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        // Reading channel first keeps the real value so that finally can put it back.
        val old = BuildInfo.channel
        value.set(lazy, "oppo_store")
        val clicks = CopyOnWriteArrayList<String>()
        // A Sensors listener collects each tracked event's element_name, the property in which the
        // OaidLock event reports its text.
        SensorsDataAPI.sharedInstance(RuntimeEnvironment.getApplication()).addEventListener(object : SAEventListener {
            override fun trackEvent(e: JSONObject) { clicks += e.getJSONObject("properties").optString("element_name") }
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1d2e4b6a70")
        try {
            App.user().setAccessKey("k1").setUserId("100001").setAnonymous(false).save()
            assertEquals(AppActivity::class.java.name, next())
            // The read's default is true, so a false can only come from a value the flow stored.
            assertFalse(Pref.getBoolean("UI_OAID_CONTROLL", true))
            // the id service's answer is what the OaidLock event reports
            assertTrue(Pref.getString("oaid").isNotEmpty())
            assertTrue(waitFor { "Oaid get result:" + Pref.getString("oaid") in clicks })
            // A device without an id: every answer is empty, and the flow goes on once when the
            // retries give up, not again at the 2 s timeout.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "")
            // With open_times reset to 0, the 1 asserted below counts the passes the flow made.
            Pref.edit().remove("oaid").putInt("open_times", 0).commit()
            freshInstall()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            assertTrue(until { shadowOf(splash).nextStartedActivity != null })
            // Three seconds of looper time passes the 2 s timeout, and the absence of a second
            // start shows the flow did not continue again.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertEquals(1, Pref.getInt("open_times"))
            assertNull(shadowOf(splash).nextStartedActivity)
        } finally {
            // Restores the real channel so that later tests in this JVM run their normal strategy.
            value.set(lazy, old)
        }
    }
}
