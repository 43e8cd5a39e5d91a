/*
 * Launches SplashActivity against the local backend, once per route, and checks where it leads.
 * The routes are: the first-open dialog and permission request leading to LoginActivity; the
 * disagree and back-press exits; a signed-in user reaching the game; the splash ad shown from a
 * stored launch count; and a locked region on a custom channel reaching the plain screen.
 * freshInstall clears the process-wide stores before each test. until idles the looper while
 * moving its clock so delayed steps run, and next polls for the next started activity.
 * configSwitchLevels checks NormalInitNew's version-and-channel switch parsing directly.
 */
package com.cyrilia.blgls.about_cocos.pager

import android.app.Activity
import android.app.DialogFragment
import android.os.Looper.getMainLooper
import android.view.View
import com.android.base.helper.Pref
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.about_cocos.pager.login.LoginActivity
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.check.InitCheck
import com.cyrilia.blgls.texts
import com.cyrilia.blgls.utils.PermissionHelper
import com.cyrilia.blgls.freshProcess
import com.cyrilia.blgls.waitFor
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
import java.time.Duration

/** Job 1: SplashActivity's start flow against the stand-in backend, one launch per route. */
@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { Backend.server }
        /**
         * The three permissions the flow asks for, in the order its request holds them; agreedUser
         * grants the same three ahead of launch.
         */
        private val PERMS = arrayOf("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * Runs before each test so that no user, config or init flag from an earlier test leaks into
     * this launch.
     */
    @Before fun freshInstall() = freshProcess()

    /** Idles the main looper, moving its clock on, until [cond]. */
    private fun until(ms: Long = 15_000, cond: () -> Boolean) = waitFor(ms) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); cond() }

    @Suppress("DEPRECATION")
    private fun popup(a: Activity) = a.fragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Returns null when nothing starts within ms. Each read consumes the started intent, so a
     * second call sees only later starts.
     */
    private fun next(a: Activity, ms: Long = 15_000): String? {
        var name: String? = null
        until(ms) { name = shadowOf(a).nextStartedActivity?.component?.className; name != null }
        return name
    }

    /**
     * A returning user: no pending permission hint, a non-anonymous account with an access key,
     * and all three permissions already granted.
     */
    private fun agreedUser() {
        PermissionHelper.setPermissionPending(false)
        App.user().setAccessKey("k1").setUserId("100001").setAnonymous(false).save()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PERMS)
    }

    @Test
    fun agreeingRunsTheFlowThroughThePermissionRequestToLogin() {
        val splash = launch()
        assertTrue(until { popup(splash) != null })
        val dialog = popup(splash)!!.dialog!!
        assertTrue(texts(dialog.window!!.decorView).any { it.contains("《隐私政策》") })
        // Counts the requests made so far, so that only the ones the agree click causes are
        // checked below.
        val before = Backend.server.requests().size
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertFalse(PermissionHelper.needShowHint())
        // The flow asks for the three permissions; the user allows them.
        assertTrue(until { shadowOf(splash).lastRequestedPermission != null })
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(PERMS.toList(), asked.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PERMS)
        // IntArray(3) holds three zeros, and 0 is PERMISSION_GRANTED, so the activity sees every
        // permission allowed.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3))
        assertEquals(LoginActivity::class.java.name, next(splash))
        // Query strings are cut off so that paths compare without their parameters.
        val paths = Backend.server.requests().drop(before).map { it.substringBefore('?') }
        assertTrue(paths.containsAll(listOf("/sf/adfg", "/sf/ip/getCity", "/app/open", "/user/register", "/app/common")))
        assertTrue(App.user().accessKey()!!.isNotEmpty())
        // A single launch through the flow leaves the stored splash counter at 1.
        assertEquals(1, Pref.getInt("showSplashTimes"))
    }

    @Test
    fun tapOutsideKeepsTheFirstDialogDisagreeingFinishes() {
        val splash = launch()
        assertTrue(until { popup(splash) != null })
        // A click on the popup's root view plays a tap outside the dialog; the check after idling
        // shows the dialog stays.
        popup(splash)!!.view!!.performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(popup(splash) != null)
        popup(splash)!!.dialog!!.findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertTrue(PermissionHelper.needShowHint())
    }

    @Test
    fun backTwiceWithinOneSecondExits() {
        val splash = launch()
        splash.onBackPressed()
        // Sleeping 1.1 s puts the first press outside the one-second window, so the second press
        // only opens a new window and the third, right after it, exits.
        Thread.sleep(1100)
        splash.onBackPressed()
        assertFalse(splash.isFinishing)
        splash.onBackPressed()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun loggedInUserReachesTheGame() {
        agreedUser()
        val splash = launch()
        assertEquals(AppActivity::class.java.name, next(splash))
        assertFalse(InitCheck.isLock())
    }

    /** From the configured launch count on (app/common splashShowTimes 3) a returning user sees the splash ad first; the game opens once. */
    @Test
    fun splashAdFromTheConfiguredLaunchCountThenTheGameOnce() {
        agreedUser()
        // A stored count of 3 meets the configured splashShowTimes, so this launch shows the ad
        // and raises the count to 4.
        Pref.edit().putInt("showSplashTimes", 3).commit()
        val splash = launch()
        assertEquals(AppActivity::class.java.name, next(splash))
        assertTrue(texts(splash.findViewById(R.id.splash_cpntainer)).any { it.contains("开屏") })
        assertEquals(4, Pref.getInt("showSplashTimes"))
        // Waiting 2 s more for a second start shows that the game is opened only once.
        assertEquals(null, next(splash, 2000))
    }

    @Test
    fun configSwitchLevels() {
        val init = com.cyrilia.blgls.about_cocos.pager.initialize.NormalInitNew()
        fun on(json: String) = init.isConfigEnabled(com.alibaba.fastjson.JSON.parseObject(json))
        val ch = App.configRemb().channel
        // The outer key 112 matches this build and 111 does not. An inner "1.1.2c" entry holds
        // per-channel values and decides when present: this channel's true wins over a plain
        // false, and another channel's true gives false despite a plain true.
        assertTrue(on("{\"112\":{\"1.1.2\":true}}"))
        assertFalse(on("{\"111\":{\"1.1.2\":true}}"))
        assertTrue(on("{\"112\":{\"1.1.2c\":{\"$ch\":true},\"1.1.2\":false}}"))
        assertFalse(on("{\"112\":{\"1.1.2c\":{\"other\":true},\"1.1.2\":true}}"))
        // A null config counts as off.
        assertFalse(init.isConfigEnabled(null))
    }

    @Test
    fun customChannelInALockedRegionReachesThePlainScreen() {
        agreedUser()
        // The stored remb names the custom install channel with the switch on; together with a
        // locked answer from the server, this routes to the plain screen.
        Pref.edit().putString("config_remb", "{\"installChannel\":\"custom\",\"configEnabled\":true}").commit()
        Backend.server.setLocked(true)
        try {
            assertEquals("com.plan.check.PlanAActivity", next(launch()))
            assertTrue(InitCheck.isLock())
        } finally {
            Backend.server.setLocked(false)
        }
    }
}
