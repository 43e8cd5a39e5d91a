/*
 * Runs a returning user's launch of SplashActivity under Robolectric and checks where control goes
 * next. launchReturningUser stores the user, the splash counter and the permissions, then builds
 * the activity. Each test then polls with waitFor for one of three things: views in
 * splash_cpntainer, a showing dialog, or an AppActivity start found by gameStarted. Tests that
 * switch shared state (the SDK's request switch or the server's ad strategy) restore it in
 * finally, so later tests see the default.
 */
package com.cyrilia.blgls.support_buss.ad

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.base.helper.Pref
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.about_cocos.pager.SplashActivity
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.freshProcess
import com.cyrilia.blgls.texts
import com.cyrilia.blgls.utils.PermissionHelper
import com.cyrilia.blgls.waitFor
import com.meltezo.adsdkgroup.SdkManager
import com.meltezo.adsdkgroup.callback.Callback
import com.meltezo.adsdkgroup.config.AdConfigData
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 7: a returning user's launch shows the splash ad in splash_cpntainer; its end or its failure goes on to the game. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Only the access matters: it makes Backend.server initialize before the class's first
            // test.
            Backend.server
        }

        /** The first view under [v] whose text starts with [prefix]. */
        fun findText(v: View?, prefix: String): View? = when {
            // The search is depth-first and pre-order: a matching TextView is returned at once,
            // and children are searched in index order, so the first match in layout order wins. A
            // null view or no match gives null.
            v is TextView && v.text.startsWith(prefix) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), prefix) }
            else -> null
        }
    }

    @Before
    fun freshInstall() = freshProcess()

    /** Agreed before, registered and logged in, splash shown often enough: this launch shows the splash ad. */
    private fun launchReturningUser(): SplashActivity {
        PermissionHelper.setPermissionPending(false)
        App.user().setAccessKey("k-returning").setUserId("7").setToken("t").setAnonymous(false).save()
        Pref.edit().putInt("showSplashTimes", 9).commit()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    private fun gameStarted(splash: Activity, ms: Long = 15_000) = waitFor(ms) {
        // Each poll drains the started activities until nextStartedActivity gives null, and any
        // stops at the first AppActivity. Drained intents are gone, so a false check consumes
        // whatever else the splash started.
        generateSequence { shadowOf(splash).nextStartedActivity }.any { it.component?.className == AppActivity::class.java.name }
    }

    @Test
    fun splashAdShowsAndItsSkipGoesOnToTheGame() {
        val splash = launchReturningUser()
        val container = splash.findViewById<ViewGroup>(R.id.splash_cpntainer)
        assertTrue(waitFor(20_000) { container.childCount > 0 })
        // The container's texts are the failure message, so a miss shows what was on screen
        // instead.
        assertTrue(texts(container).toString(), texts(container).contains("跳过 3"))
        // A click on the ad is only reported: the splash stays.
        assertTrue((findText(container, "广点通开屏")!!.parent as View).performClick())
        assertFalse(gameStarted(splash, 300))
        // A prefix match finds the skip view whatever follows its label.
        assertTrue(findText(container, "跳过")!!.performClick())
        assertTrue(gameStarted(splash))
    }

    @Test
    fun failedSplashAdStillGoesOnToTheGame() {
        // SdkManager is a process-wide singleton, so the switch is put back in finally even when
        // an assertion fails.
        SdkManager.getInstance().setRequestEnabled(false)
        try {
            val splash = launchReturningUser()
            assertTrue(gameStarted(splash))
            assertEquals(0, splash.findViewById<ViewGroup>(R.id.splash_cpntainer).childCount)
        } finally {
            SdkManager.getInstance().setRequestEnabled(true)
        }
    }

    @Test
    fun strategy3ShowsAnInterstitialInsteadAndItsCloseGoesOn() {
        fun fetchConfig() {
            // done is set on success and on failure alike: the wait only needs the load to finish,
            // not to succeed.
            var done = false
            AdConfigData.getInstance().load(object : Callback<AdConfigData.Config> {
                override fun onSuccess(c: AdConfigData.Config) { done = true }
                override fun onFailed(msg: String) { done = true }
            })
            assertTrue(waitFor { done })
        }
        Backend.server.setAdStrategy(3)
        try {
            // The config is loaded before the launch, so AdConfigData already holds the strategy-3
            // config when the splash starts.
            fetchConfig()
            val splash = launchReturningUser()
            assertTrue(waitFor(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
            assertFalse(gameStarted(splash, 300))
            findText(ShadowDialog.getLatestDialog().window!!.decorView, "×")!!.performClick()
            assertTrue(gameStarted(splash))
        } finally {
            Backend.server.setAdStrategy(0)
            // Reloaded so that the config AdConfigData holds is the strategy-0 one again for later
            // tests.
            fetchConfig()
        }
    }
}
