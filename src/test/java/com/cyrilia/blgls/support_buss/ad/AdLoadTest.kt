/*
 * Tests AdManager's SDK start-up and SdkManager's ad loading with Robolectric, using Got callbacks
 * that record either the loaded ad or the failure message. setUp clears the permission-pending
 * flag, runs AdManager.initAdSdk and builds a fresh Activity, so every test starts with the SDK
 * set up. The tests check several things: a repeated init keeps an SDK already set up, and
 * ProxyController turns on only once permissions are no longer pending. An SDK that lost its user
 * property is rebuilt, and each ad type code reaches its data class. Unknown types or a null
 * activity end in onAdFail, and image and interstitial ads render and close.
 */
package com.cyrilia.blgls.support_buss.ad

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.proxy.ProxyController
import com.cyrilia.blgls.support_buss.ad.loader.ImageAdLoader
import com.cyrilia.blgls.support_buss.ad.loader.InsertAdLoader
import com.cyrilia.blgls.support_buss.ad.utils.AdIds
import com.cyrilia.blgls.texts
import com.cyrilia.blgls.utils.PermissionHelper
import com.cyrilia.blgls.waitFor
import com.meltezo.adsdkgroup.SdkManager
import com.meltezo.adsdkgroup.callback.AdCallback
import com.meltezo.adsdkgroup.callback.InitCallback
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.model.Insert.CAdDataGDTInsert
import com.meltezo.adsdkgroup.model.banner.CAdDataGdtBanner
import com.meltezo.adsdkgroup.model.splash.CAdDataGdtSplash
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import com.meltezo.adsdkgroup.model.video.CAdDataTTFullScreenVideoInteraction
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import com.meltezo.adsdkgroup.model.video.CAdVideoKsFull
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 7: AdManager's SDK set-up, SdkManager's routing by ad type, image ads and interstitials. */
@RunWith(RobolectricTestRunner::class)
class AdLoadTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Reading Backend.server forces its initialisation before the first test.
            Backend.server
        }
    }

    /**
     * Got keeps the payload as Any?, so one class serves every callback type; tests poll ad or
     * fail after the load call returns.
     */
    private class Got<T> : AdCallback<T>() {
        var ad: Any? = null
        var fail: String? = null
        override fun onAdLoad(data: T) { ad = data }
        override fun onAdFail(msg: String) { fail = msg }
    }

    private lateinit var act: Activity
    /**
     * A getter, so each use reads SdkManager.getInstance() afresh.
     */
    private val sdk get() = SdkManager.getInstance()

    /**
     * Every request uses position 1; only the ad type varies between cases.
     */
    private fun cfg(type: Int) = BaseAdRequestConfig.Builder().setRequestPosId(1).setAdType(type).build()

    @Before
    fun setUp() {
        PermissionHelper.setPermissionPending(false)
        AdManager.initAdSdk()
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun initAdSdkSetsUpTheSdksOnceAndTheProxyEveryTime() {
        assertTrue(AdManager.isSdkReady())
        assertEquals("blgls", sdk.userProperty.product)
        // TT's answer reaches the caller's InitCallback (AdManager's starts TtPostComponent and the drama SDK on it).
        var ttReady: Boolean? = null
        sdk.initTt("tt-app", object : InitCallback {
            override fun onSuccess(fromCache: Boolean) { ttReady = true }
            override fun onFailed(msg: String?) { ttReady = false }
        })
        assertTrue(waitFor { ttReady != null })
        assertEquals(true, ttReady)
        // A key set by hand that survives the next init shows the SDK set-up is not repeated.
        sdk.setAppKey("kept")
        PermissionHelper.setPermissionPending(true)
        AdManager.initAdSdk()
        assertEquals("kept", sdk.appKey)
        // While permissions are pending, init leaves the proxy off; the next init after the flag
        // clears turns it on.
        assertFalse(ProxyController.isEnabled())
        PermissionHelper.setPermissionPending(false)
        AdManager.initAdSdk()
        assertTrue(ProxyController.isEnabled())
    }

    /** An SDK that lost its user property is not ready: init sets it up again, and the report thread keeps the app alive. */
    @Test
    fun initSetsTheSdkUpAgainOnceItIsNotReady() {
        val crashes = CopyOnWriteArrayList<Throwable>()
        val old = Thread.getDefaultUncaughtExceptionHandler()
        // The default handler catches exceptions thrown on any thread, so a crash on a background
        // thread is collected here instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            sdk.setUserProperty(null)
            // The sleep gives background work time to run into the missing user property before
            // the crash list is checked.
            Thread.sleep(300)
            assertEquals(emptyList<Throwable>(), crashes)
            assertFalse(AdManager.isSdkReady())
            AdManager.init()
            assertTrue(AdManager.isSdkReady())
        } finally {
            // The previous handler is restored even when an assertion fails, so later tests see
            // the usual crash behaviour.
            Thread.setDefaultUncaughtExceptionHandler(old)
        }
    }

    @Test
    fun eachTypeGoesToItsClassAfterNormalisation() {
        // The codes route as follows: 106801 reaches CAdDataGdtBanner, 10621 CAdDataGDTInsert,
        // 100601 CAdDataGdtSplash, 101901 CAdVideoKsFull and 1083
        // CAdDataTTFullScreenVideoInteraction, as the final assertion lists.
        val banner = Got<CAdData<*>>().also { sdk.loadAd(act, cfg(106801), it) }
        val insert = Got<CAdData<*>>().also { sdk.loadAd(act, cfg(10621), it) }
        val splash = Got<CAdSplashData<*>>().also { sdk.loadSplash(act, cfg(100601), it) }
        val reward = Got<CAdVideoData<*>>().also { sdk.loadRewardVideo(act, cfg(101901), it) }
        val full = Got<CAdVideoData<*>>().also { sdk.loadFullScreenVideo(act, cfg(1083), it) }
        val all = listOf(banner, insert, splash, reward, full)
        assertTrue(waitFor { all.all { it.ad != null } })
        assertEquals(
            listOf(CAdDataGdtBanner::class.java, CAdDataGDTInsert::class.java, CAdDataGdtSplash::class.java,
                CAdVideoKsFull::class.java, CAdDataTTFullScreenVideoInteraction::class.java),
            all.map { it.ad!!.javaClass })
    }

    @Test
    fun unknownTypeOrNoActivityIsReportedThroughOnAdFail() {
        val fails = listOf(
            Got<CAdData<*>>().also { sdk.loadAd(act, cfg(999901), it) },
            Got<CAdSplashData<*>>().also { sdk.loadSplash(act, cfg(9999), it) },
            Got<CAdVideoData<*>>().also { sdk.loadRewardVideo(act, cfg(99991), it) },
            // 1018 is a reward-only type: the full-screen entry does not serve it.
            Got<CAdVideoData<*>>().also { sdk.loadFullScreenVideo(act, cfg(1018), it) },
            Got<CAdData<*>>().also { sdk.loadAd(null, cfg(1068), it) },
            Got<CAdVideoData<*>>().also { sdk.loadRewardVideo(null, cfg(1018), it) }
        )
        // With a condition that is never true, waitFor simply waits out its limit, giving late
        // callbacks time to arrive before the checks.
        waitFor(500) { false }
        fails.forEach { assertNotNull(it.fail); assertEquals(null, it.ad) }
        // The failure message for an unknown type includes the type code, here 999901.
        assertTrue(fails[0].fail!!.contains("999901"))
    }

    @Test
    fun imageAdRendersAndADislikeHidesIt() {
        val box = FrameLayout(act).also { act.setContentView(it) }
        ImageAdLoader.create(act, "Main", 0, box, AdIds.AD_ID_2, 300, 100).loadImageAd(true)
        assertTrue(waitFor { box.childCount > 0 })
        assertEquals(View.VISIBLE, box.visibility)
        assertTrue(texts(box).any { it.contains("占位广告") })
        // Clicking the × control hides the whole container, not just the ad view inside it.
        SplashAdTest.findText(box, "×")!!.performClick()
        assertEquals(View.GONE, box.visibility)

        // A position with no ad source hides the slot and reports why.
        val empty = FrameLayout(act)
        var reason: String? = null
        ImageAdLoader.create(act, "Main", 0, empty, 42, 300, 100).setFailCallback { reason = it }.loadImageAd(true)
        assertTrue(waitFor { reason != null })
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun interstitialReportsItsClose() {
        var closed: Boolean? = null
        InsertAdLoader.create(act, "Main", 0, AdIds.AD_ID_5, 300, 450).setCloseCallback { closed = it }.loadInsertAd()
        // The interstitial shows in its own Dialog, which ShadowDialog exposes as the latest
        // dialog.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        // closed is still null while the dialog is open, so the callback fires only on close and
        // reports true.
        assertEquals(null, closed)
        SplashAdTest.findText(dialog.window!!.decorView, "×")!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(true, closed)
    }
}
