/*
 * Exercises the app's API services against Backend.server and checks how BaseObserver turns each
 * outcome into onSuccess or an ApiException with toasts and logout side effects. await subscribes
 * with a BaseObserver that keeps the default failure handling, then waits until the model or the
 * exception arrives. restart clears the User, AppConfigRemb and VmConf singletons before and after
 * each test, and in the middle of some, so values must come back from preferences. The tests cover
 * registration and login, saving config, stats calls, the 401 logout path, transport and HTTP
 * failures, and the mapping of local exceptions to codes.
 */
package com.cyrilia.blgls.api

import com.android.base.net.BaseResponse
import com.android.base.net.BaseUrl
import com.android.base.net.exception.ApiException
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.data.AppConfigRemb
import com.cyrilia.blgls.data.User
import com.cyrilia.blgls.net.support.BaseObserver
import com.cyrilia.blgls.net.support.CommonParams
import com.cyrilia.blgls.remote.model.VmAccessKey
import com.cyrilia.blgls.remote.model.VmCity
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.remote.model.VmMj
import com.cyrilia.blgls.utils.channel.EventReceiver
import com.cyrilia.blgls.waitFor
import com.google.gson.JsonSyntaxException
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import javax.net.ssl.SSLException

/** Job 9: each API call through ApiManager's Retrofit stack against the stand-in; BaseObserver and ApiErrorHandler's error paths; the stores. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    companion object {
        /**
         * Reading Backend.server forces its initialisation before the first test.
         */
        @BeforeClass @JvmStatic fun backend() { Backend.server }
    }

    /** The stores are singletons: drop them so they load from this test's (fresh) preferences, as on a restart. */
    @Before @After
    fun restart() {
        for ((c, f) in listOf(User::class.java to "instance", AppConfigRemb::class.java to "instance", VmConf::class.java to "current"))
            // Reflection nulls each static field by the exact name listed; getDeclaredField throws
            // when a class has no field of that name.
            c.getDeclaredField(f).run { isAccessible = true; set(null, null) }
    }

    /** What the call ends with, seen through the app's BaseObserver (default onFailure). */
    private fun <T> await(source: Observable<T>): Any? {
        // out ends as either the model or the ApiException; a success delivering null would leave
        // it null and make the wait fail.
        var out: Any? = null
        source.subscribe(object : BaseObserver<T>(null) {
            override fun onSuccess(vm: T) { out = vm }
            // super.onFailure runs first, so the default toasts and logout happen before the
            // result is recorded and the caller's assertions see them.
            override fun onFailure(e: ApiException) { super.onFailure(e); out = e }
        })
        assertTrue(waitFor { out != null })
        return out
    }

    @Test
    fun registerThenLoginWithTheIssuedKey() {
        val key = (await(UserService.register()) as VmAccessKey).accessKey()!!
        App.user().setAccessKey(key).save()
        val user = await(UserService.login()) as User // the key travels in CommonParams' headers
        assertEquals(32, user.token.length)
        assertFalse(user.isAnonymous)
        assertTrue(user.userId().isNotEmpty())
    }

    @Test
    fun configComesBackAndTheSavedOneServesTheNextLaunch() {
        Backend.server.setSplashShowTimes(5)
        Backend.server.setConfigSwitch("999", true)
        // The finally block sets the splash count back to 3 even if the fetch fails, so later
        // tests on the same server see that value.
        try {
            val conf = await(ConfigApi.fetchConfig()) as VmConf
            assertEquals("5000001", conf.androidAdIds.ttAppId)
            conf.save()
        } finally {
            Backend.server.setSplashShowTimes(3)
        }
        // With the singletons dropped, VmConf.instance() must load the saved copy instead of
        // returning the object in memory.
        restart()
        val saved = VmConf.instance()
        assertEquals(5, saved.splashShowTimes())
        assertTrue(saved.options()!!.getJSONObject("999").getBoolean("1.1.2"))
    }

    @Test
    fun statsCallsIncludingTheFixedUrls() {
        val mj = await(StatsApi.getAppOpen()) as VmMj
        assertTrue(mj.isUiStatus() && mj.isApplyPermission()) // pkgId reached the server in the form body
        assertEquals("北京市", (await(StatsApi.getCity()) as VmCity).getCityName())
        assertTrue((await(StatsApi.reportDevice("dev1", 2, "t9" to 1)) as BaseResponse<*>).success)
        assertTrue((await(StatsApi.reportDsp("kuaishou", "blgls")) as BaseResponse<*>).success)
        // The extra pair passed to reportDevice, "t9" to 1, shows up as transId=t9 in the query
        // sent to /sf/rk/cs, next to did=dev1.
        assertTrue(Backend.server.requests().any { it.startsWith("/sf/rk/cs?") && "did=dev1" in it && "transId=t9" in it })
    }

    @Test
    fun unknownKeyGets401WhichLogsOutAndPostsRelogin() {
        val heard = mutableListOf<String>()
        // The receiver records every String event posted on the default EventBus.
        val receiver = EventReceiver(String::class.java) { heard += it }
        EventBus.getDefault().register(receiver)
        App.user().setAccessKey("unknown").setUserId("5").setAnonymous(false).save()
        val e = await(UserService.login()) as ApiException
        // Unregistering right after the call, before any assertion, keeps this receiver from
        // hearing events posted by later tests.
        EventBus.getDefault().unregister(receiver)
        assertEquals(401, e.code)
        assertEquals(listOf("relogin"), heard)
        restart()
        assertNull(App.user().accessKey())
        // Reloaded from preferences after the 401, the user ID reads as empty and the user as
        // anonymous.
        assertEquals("", App.userId())
        assertTrue(App.isAnonymous())
        // later requests go without the old key
        assertFalse("accessKey" in CommonParams.buildCommonParams())
    }

    @Test
    fun transportHttpAndServerFailuresReachOnFailure() {
        fun fetchAt(url: String): ApiException {
            // Setting BaseUrl.PROPERTY sends the fetch to the given URL; finally points it back at
            // Backend.server so later calls are unaffected.
            System.setProperty(BaseUrl.PROPERTY, url)
            try {
                return await(ConfigApi.fetchConfig()) as ApiException
            } finally {
                System.setProperty(BaseUrl.PROPERTY, Backend.server.url())
            }
        }
        // The socket is bound on a free port and closed at once, so nothing listens on that port
        // when the fetch connects.
        val closed = ServerSocket(0).use { it.localPort }
        // A refused connection maps to code 1002 with the network-unavailable toast.
        assertEquals(1002, fetchAt("http://127.0.0.1:$closed").code)
        assertEquals("当前网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast())
        // An unknown path on the live server maps to code 1003 with the generic network toast.
        assertEquals(1003, fetchAt(Backend.server.url() + "/gone").code)
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast())
        App.user().setAccessKey("k").save()
        // An empty device ID makes the server answer with its own code 1 and message, which become
        // the exception's code and the toast. Unlike code 1000, this leaves the access key in
        // place.
        assertEquals(1, (await(StatsApi.reportDevice("", 1)) as ApiException).code)
        assertEquals("缺少参数 did/dtype", ShadowToast.getTextOfLatestToast()) // the server's message
        assertEquals("k", App.user().accessKey())
    }

    @Test
    fun exceptionCodesOnlyUnknownLogsOut() {
        val cases = listOf(
            Triple(RuntimeException(), 1000, "获取数据失败，请稍后再试"),
            Triple(JsonSyntaxException("x"), 1001, "网络错误，请稍后重试"),
            Triple(SSLException("x"), 1004, null)
        )
        for ((error, code, toast) in cases) {
            App.user().setAccessKey("k").save()
            // Resetting toasts first is what lets the null expectation for SSLException mean no
            // toast was shown.
            ShadowToast.reset()
            assertEquals(code, (await(Observable.error<Any>(error)) as ApiException).code)
            // Only the generic RuntimeException, mapped to 1000, clears the access key; the JSON
            // and SSL errors keep it.
            assertEquals(code == 1000, App.user().accessKey() == null)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun storesKeepTheirValuesAcrossARestart() {
        assertTrue(App.isAnonymous())
        App.user().setAccessKey("k1").setUserId("7").setAnonymous(false).save()
        App.configRemb().setDeviceId("d1").setLocation(30.5, 114.25).setLocked(false).setConfigEnabled(true).commit()
        restart()
        assertEquals("7", App.userId())
        assertFalse(App.isAnonymous())
        val c = App.configRemb()
        // setLocation(30.5, 114.25) reads back through gps as "30.5,114.25".
        assertEquals("d1 30.5,114.25 false true", "${c.deviceId} ${c.gps} ${c.isLocked} ${c.isNew}")
    }
}
