package com.cyrilia.blgls

import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import com.cyrilia.blgls.analytics.EventTracker
import com.cyrilia.blgls.api.ConfigApi
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.support_buss.ad.AdManager
import com.meltezo.adsdkgroup.SdkManager
import com.meltezo.adsdkgroup.k.AdTracker
import com.meltezo.adsdkgroup.state.AdItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import android.Manifest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/** Job 10: EventTracker's and the ad SDK's events reach Sensors with their own and the common properties. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.server
        }
    }

    private val sent = CopyOnWriteArrayList<JSONObject>()

    @Before
    fun listen() {
        // granted at install on a phone
        shadowOf(BaseApp.instance()).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE)
        SensorsDataAPI.sharedInstance(BaseApp.instance()).addEventListener(object : SAEventListener {
            override fun trackEvent(event: JSONObject) {
                sent.add(event)
            }
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })
    }

    /** The properties of the events sent so far, once [n] arrived. */
    private fun events(n: Int): List<Pair<String, JSONObject>> {
        assertTrue(waitFor { sent.size >= n })
        Thread.sleep(300)
        return sent.map { it.getString("event") to it.getJSONObject("properties") }
    }

    @Test
    fun eachTrackerCallSendsOneEventWithCommonProperties() {
        Pref.edit().putString("oaid", "oa-7").commit()
        App.user().setUserId("42")
        App.configRemb().setLocation(0.0, 0.0).setLocked(false)
        EventTracker.trackElementClick("登录页", "微信登录")
        EventTracker.trackStartup()
        val got = events(2)
        assertEquals(2, got.size)
        val click = got.single { it.first == "AppClick" }.second
        assertEquals("登录页", click.getString("element_page"))
        assertEquals("微信登录", click.getString("element_name"))
        assertEquals("Startup", got.single { it.first == "Startup" }.second.getString("ad_action"))
        for ((_, p) in got) {
            assertEquals("42", p.getString("userId"))
            assertEquals(App.configRemb().channel, p.getString("channel"))
            assertEquals(2, p.getInt("area"))
            assertEquals("blgls", p.getString("product"))
            assertEquals("oa-7", p.getString("oaid"))
        }
        // with a location the area is the lock state: 0 open, 1 restricted
        App.configRemb().setLocation(30.5, 114.3)
        EventTracker.trackPageView("启动图")
        events(3) // common properties are read when the worker sends
        App.configRemb().setLocked(true)
        EventTracker.trackStatus("首页", "锁定")
        val areas = events(4).drop(2).associate { it.first to it.second.getInt("area") }
        assertEquals(mapOf("AppPageView" to 0, "AppStatus" to 1), areas)
        // the stored events are sent to the analytics host
        SensorsDataAPI.sharedInstance().flush()
        assertTrue(waitFor { Backend.server.requests().any { it.startsWith("/sa") } })
    }

    @Test
    fun adSdkHitsCarryTheSdkCommonProperties() {
        ConfigApi.fetchConfig().subscribe { it.save() }
        assertTrue(waitFor { VmConf.instance().androidAdIds.ttAppId.isNotEmpty() })
        // as in a fresh process: the SDK set up with this test's App (Sensors keeps one instance an App)
        (AdManager::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        AdManager.initAdSdk()
        // a login: the SDK's user property follows the user id
        App.user().setToken("t-1").setUserId("77")
        AdManager.refreshUserProperty()
        sent.clear()
        AdTracker.reportWxPage()
        AdTracker.reportWxPage()
        val got = events(2).filter { it.second.optString("ad_action") == "wx_page" }
        assertEquals(2, got.size)
        val user = SdkManager.getInstance().userProperty
        for ((name, p) in got) {
            assertEquals("AppData", name)
            assertEquals("77", p.getString("userId"))
            assertEquals("blgls", p.getString("product"))
            assertEquals("android", p.getString("os"))
            assertEquals(user.oaid, p.getString("oaid"))
            assertEquals(user.activeChannel, p.getString("channel"))
            assertTrue(p.has("ad_action") && p.has("minus"))
        }
        // an area hit for an ad item is sent as well
        AdTracker.reportAreaUs(AdItem(), "区域")
        assertTrue(waitFor { sent.any { it.getJSONObject("properties").optString("extend6") == "区域" } })
    }
}
