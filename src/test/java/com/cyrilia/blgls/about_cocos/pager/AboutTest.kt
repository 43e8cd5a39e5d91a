package com.cyrilia.blgls.about_cocos.pager

import android.view.View
import android.widget.TextView
import com.android.base.application.AppStrategy
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.common.helper.UrlConfig
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.support_tech.browser.BrowserActivity
import com.cyrilia.blgls.shownPopup
import com.cyrilia.blgls.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: About shows the version and copyright, opens the two agreements in the browser and the hint under the version. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    companion object { @BeforeClass @JvmStatic fun backend() { Backend.server } }

    @Test
    fun showsVersionAndCopyrightAndOpensTheAgreements() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val text = { id: Int -> about.findViewById<TextView>(id).text.toString() }
        assertEquals(about.getString(R.string.format_version_label, "1.1.2"), text(R.id.tv_version))
        // When VmConf gives no app name, the strategy's Chinese name is used, so the expected line
        // follows the same fallback.
        assertEquals((VmConf.instance().appName() ?: AppStrategy.strategy().appChiName()) + "\n@All Rights Reserved.", text(R.id.tv_copyright_base_info))
        // Each click's intent is read and consumed in turn, so the second row's check sees only
        // its own launch.
        for ((id, url) in listOf(R.id.tv_user_agreement to UrlConfig.userAgreementUrl(), R.id.tv_private_policy to UrlConfig.privacyUrl())) {
            about.findViewById<View>(id).performClick()
            val intent = shadowOf(about).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, intent.component?.className)
            assertEquals(url, intent.getStringExtra(BrowserActivity.AD_URL))
        }
        about.findViewById<View>(R.id.tv_version).performClick()
        // waitFor idles the main looper until a popup is showing, giving up after its 10 s
        // default.
        assertTrue(waitFor { shownPopup(about) != null })
    }
}
