/*
 * Starts SplashActivity on a fresh Robolectric install with the local backend running. It checks
 * that the first popup shown carries the privacy-policy text, and it prints every line the popup
 * shows.
 */
package com.cyrilia.blgls

import com.cyrilia.blgls.about_cocos.pager.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 1: a first launch, App then SplashActivity, shows the first-open privacy dialog. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Touching the lazy property starts the server once per process and points the
            // base-URL property at it before any activity is built.
            Backend.server
        }
    }

    @Test
    fun firstLaunchShowsThePrivacyDialog() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(waitFor { shownPopup(splash) != null })
        val popup = shownPopup(splash)!!
        val shown = texts(popup.dialog?.window?.decorView ?: popup.view)
        println("screen: " + splash.javaClass.simpleName + " / " + popup.javaClass.simpleName)
        shown.forEach { println("  " + it) }
        assertTrue(shown.any { it.contains("隐私政策") })
    }
}
