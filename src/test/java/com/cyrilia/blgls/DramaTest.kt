package com.cyrilia.blgls

import android.os.Looper
import com.bytedance.sdk.djx.DJXSdk
import com.cyrilia.blgls.about_cocos.pager.DramaActivity
import com.cyrilia.blgls.api.ConfigApi
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.support_buss.ad.AdEvent
import com.cyrilia.blgls.support_buss.ad.AdManager
import com.cyrilia.blgls.utils.channel.post
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicBoolean

/** Job 8: the ad SDK's TT ready call starts the drama SDK; DramaActivity shows its home widget. */
@RunWith(RobolectricTestRunner::class)
class DramaTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Reading the lazy property starts the backend once for the whole JVM and points
            // BaseUrl at it before any request is made.
            Backend.server
        }
    }

    @Before
    fun fresh() {
        // a new user's start: the config (with the TT app id) is there before AdManager loads
        ConfigApi.fetchConfig().subscribe { it.save() }
        // The test waits for the saved config to carry the TT app id, because AdManager reads that
        // id when it starts the drama SDK.
        assertTrue(waitFor { VmConf.instance().androidAdIds.ttAppId.isNotEmpty() })
        // other tests may have started the SDKs in this process (one JVM): start as a fresh process
        (AdManager::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        // Clearing both flags lets the first check below see an unstarted SDK, even when an
        // earlier test started it in this JVM.
        DJXSdk::class.java.getDeclaredField("sStartSuccess").apply { isAccessible = true }.setBoolean(null, false)
    }

    private fun home(a: DramaActivity) = a.supportFragmentManager.findFragmentById(R.id.contentFrame)

    @Test
    fun ttReadyStartsDramaSdkAndFillsTheScreen() {
        val screen = Robolectric.buildActivity(DramaActivity::class.java).setup()
        val open = screen.get()
        // an event before the SDK started makes no widget, and a later event may still make one
        AdEvent(true).post()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home(open) == null && !DJXSdk.isStartSuccess())

        AdManager.initAdSdk()
        assertTrue(waitFor { home(open)?.view != null })
        val shown = home(open)
        AdEvent(true).post()
        shadowOf(Looper.getMainLooper()).idle()
        // A second ready event after the start must keep the same home fragment and not replace
        // it.
        assertSame(shown, home(open))

        // the SDK already started: a new screen fills itself in onCreate
        val again = Robolectric.buildActivity(DramaActivity::class.java).setup()
        assertTrue(texts(home(again.get())?.view).contains("短剧"))
        assertFalse(again.get().isFinishing)
        again.destroy()
        screen.destroy()
    }
}
