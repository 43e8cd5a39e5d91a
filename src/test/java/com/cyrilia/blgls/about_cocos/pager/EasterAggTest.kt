/*
 * Checks EasterAggActivity. Each environment button stores its name under apiEnv, clears the
 * access key and restarts at SplashActivity, while a tap on the dev button with production stored
 * changes nothing. The rows show the user's key and wx code and copy them, along with the game
 * source, to the clipboard. The two switches turn on LogUtil and AdLog logging and stay on for a
 * new screen. open() saves a known user before each build so the rows have fixed values.
 */
package com.cyrilia.blgls.about_cocos.pager

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.android.base.helper.LogUtil
import com.android.base.helper.Pref
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.application.App
import com.meltezo.adsdkgroup.h.AdLog
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5: the debug screen's facts, environment buttons, copy rows and log switches. */
@RunWith(RobolectricTestRunner::class)
class EasterAggTest {
    companion object { @BeforeClass @JvmStatic fun backend() { Backend.server } }

    private fun open(): EasterAggActivity {
        // The user is saved again on every open because each environment button logs it out.
        App.user().setAccessKey("key-1").setWxCode("wx-1").save()
        return Robolectric.buildActivity(EasterAggActivity::class.java).setup().get()
    }

    private fun text(a: EasterAggActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun environmentButtonsStoreTheirValueLogOutAndRestartAtTheSplash() {
        // A new screen for each button, since every click sends the screen on to the splash.
        for ((id, env) in listOf(R.id.tv_test to "test", R.id.tv_staging to "staging", R.id.tv_production to "production")) {
            val debug = open()
            assertTrue(text(debug, R.id.tv_access_key).contains("key-1"))
            debug.findViewById<View>(id).performClick()
            assertEquals(env, Pref.getString("apiEnv", ""))
            assertTrue(App.user().accessKey().isNullOrEmpty())
            assertEquals(SplashActivity::class.java.name, shadowOf(debug).nextStartedActivity?.component?.className)
        }
        val debug = open()
        // Production was the last button pressed, so it is the one drawn as selected.
        assertTrue(debug.findViewById<View>(R.id.tv_production).isSelected)
        // The asserts below show the dev tap left everything alone: the same stored env, the key
        // kept and no restart.
        debug.findViewById<View>(R.id.tv_dev).performClick()
        assertEquals("production", Pref.getString("apiEnv", ""))
        assertEquals("key-1", App.user().accessKey())
        assertNull(shadowOf(debug).nextStartedActivity)
    }

    @Test
    fun showsTheFactsCopiesTheRowsAndKeepsTheSwitches() {
        val debug = open()
        assertTrue(text(debug, R.id.tv_wechat_id).contains("wx-1"))
        assertTrue(text(debug, R.id.tv_signin_info).startsWith("设备信息："))
        val clip = debug.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        for ((id, value) in listOf(R.id.tv_access_key to "key-1", R.id.tv_wechat_id to "wx-1", R.id.tv_game_source to App.configRemb().gameSource())) {
            debug.findViewById<View>(id).performClick()
            assertEquals(value, clip.primaryClip!!.getItemAt(0).text.toString())
        }
        debug.findViewById<Switch>(R.id.sw_http).performClick()
        debug.findViewById<Switch>(R.id.sw_api_env).performClick()
        // The two static flags are on at once after the clicks, before any screen is rebuilt.
        assertTrue(LogUtil.showLog)
        assertTrue(AdLog.debugEnabled)
        // A new screen reads the stored switch state, so both switches are drawn checked.
        val again = open()
        assertTrue(again.findViewById<Switch>(R.id.sw_http).isChecked)
        assertTrue(again.findViewById<Switch>(R.id.sw_api_env).isChecked)
    }
}
