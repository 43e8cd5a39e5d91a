package tmpadsb

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.cyrilia.blgls.support_buss.ad.listener.AdListener
import com.cyrilia.blgls.support_buss.ad.loader.AdLoader
import com.cyrilia.blgls.support_buss.ad.loader.ImageAdLoader
import com.cyrilia.blgls.support_buss.ad.loader.InsertAdLoader
import com.cyrilia.blgls.support_buss.ad.utils.AdConfig
import com.cyrilia.blgls.support_buss.ad.utils.AdIds
import com.cyrilia.blgls.utils.PermissionHelper
import com.meltezo.adsdkgroup.SdkManager
import com.meltezo.adsdkgroup.callback.AdCallback
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.BackendServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdsSmokeTmpTest {

    private fun pump(until: () -> Boolean) {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun all() {
        val server = BackendServer.start(0)
        System.setProperty("backend.url", server.url())
        PermissionHelper.setPermissionPending(false)
        com.cyrilia.blgls.application.App.configRemb().setLocked(false)
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        SdkManager.getInstance().init2(act.application, act.application, "k", 1, "app", false, true)
        val container = FrameLayout(act)
        act.setContentView(container)

        var log = ""
        println("SKIP=" + com.cyrilia.blgls.common.helper.AgreementState.shouldSkipAd() + " agreed=" + com.cyrilia.blgls.common.helper.AgreementState.isAgreed() + " restricted=" + com.cyrilia.blgls.common.helper.AgreementState.isRestricted() + " strategy=" + com.meltezo.adsdkgroup.config.AdConfigData.getInstance().strategyId)
        AdLoader.load(act, "Splash", 0, container, AdConfig.SPLASH_ID, object : AdListener {
            override fun onAdFinished() { log += "finished;" }
            override fun onAdFailed() { log += "failed;" }
        }).onResult { log += "result=$it;" }.show()
        pump { container.childCount > 0 || log.isNotEmpty() }
        println("SPLASH children=" + container.childCount + " log=" + log)
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        println("SPLASH after 4s log=" + log)

        // routing
        val cfg = BaseAdRequestConfig.Builder().setRequestPosId(1).setAdType(101901).build()
        SdkManager.getInstance().loadRewardVideo(act, cfg, object : AdCallback<CAdVideoData<*>>() {
            override fun onAdLoad(data: CAdVideoData<*>) { println("VIDEO " + data.javaClass.simpleName); data.renderScreen(act) }
            override fun onAdFail(msg: String) { println("VIDEO FAIL $msg") }
        })
        val bad = BaseAdRequestConfig.Builder().setAdType(9999).build()
        SdkManager.getInstance().loadAd(act, bad, object : AdCallback<CAdData<*>>() {
            override fun onAdLoad(data: CAdData<*>) { println("BAD LOADED") }
            override fun onAdFail(msg: String) { println("BAD FAIL $msg") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        println("DIALOG " + (ShadowDialog.getLatestDialog()?.isShowing))
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)

        // image ad + dislike
        val box = FrameLayout(act)
        container.addView(box)
        ImageAdLoader.create(act, "Main", 0, box, AdIds.AD_ID_2, 300, 100).setFailCallback { println("IMG FAIL $it") }.loadImageAd(true)
        pump { box.childCount > 0 }
        println("IMG children=" + box.childCount + " vis=" + box.visibility)
        fun find(v: android.view.View): android.view.View? = if (v is android.widget.TextView && v.text == "×") v else if (v is android.view.ViewGroup) (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull() else null
        find(box)?.performClick()
        println("IMG after dislike children=" + box.childCount + " vis=" + box.visibility)
        // insert + close
        var closed = false
        InsertAdLoader.create(act, "Main", 0, AdIds.AD_ID_5, 300, 450).setCloseCallback { closed = it }.setFailCallback { println("INS FAIL $it") }.loadInsertAd()
        pump { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getShownDialogs().size > 1 }
        println("INS dialog=" + ShadowDialog.getLatestDialog()?.isShowing)
        ShadowDialog.getLatestDialog()?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        println("INS closed=$closed")
        server.stop()
    }
}
