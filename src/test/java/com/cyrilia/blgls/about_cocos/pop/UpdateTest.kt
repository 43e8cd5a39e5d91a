/*
 * Tests VmVersion's update rule and the two update dialogs it opens. vm builds a VmVersion with a
 * fixed description and dotted version, varying only the build string and the flag. hasUpdate is
 * checked directly, while checkAndShowUpdate is driven on a PopTestActivity. A forced update (flag
 * 1) shows at once, downloads from a loopback HttpServer and hands the file to the package
 * installer. A suggested update (flag 0) appears only after the main looper advances two seconds.
 */
package com.cyrilia.blgls.about_cocos.pop

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.remote.model.VmVersion
import com.cyrilia.blgls.texts
import com.cyrilia.blgls.waitFor
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

/** VmVersion: the update rule, the forced dialog with its download, the suggested dialog. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.server
        }
    }

    /**
     * flag defaults to 0, the value the suggested-update test relies on.
     */
    private fun vm(v: String?, flag: Int = 0) =
        VmVersion().apply { version = v; updateFlag = flag; desc = "修复问题"; versionDot = "v2.0.0" }

    @Test
    fun hasUpdateOnlyAboveBuild112WithNonNegativeFlag() {
        // Null, empty and equal-to-112 builds and a negative flag all report no update; build 113
        // does, with flag 0 or 1.
        assertFalse(vm(null).hasUpdate() || vm("").hasUpdate() || vm("112").hasUpdate() || vm("113", -1).hasUpdate())
        assertTrue(vm("113").hasUpdate() && vm("113", 1).hasUpdate())
    }

    @Test
    fun forcedUpdateDownloadsMovingTheBarThenCloses() {
        // Port 0 lets the system pick a free port, read back later through http.address.port; the
        // second 0 asks for the default backlog.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every path answers 200 with 4096 zero bytes and a matching Content-Length, so the
        // download has a known size to measure progress against.
        http.createContext("/") { ex -> ex.sendResponseHeaders(200, 4096); ex.responseBody.use { it.write(ByteArray(4096)) } }
        http.start()
        val a = openPopTest().get()
        vm("200", 1).apply { url = "http://127.0.0.1:${http.address.port}/app.apk" }.checkAndShowUpdate(a)
        val p = shown(a).single()
        assertTrue(texts(p.view).containsAll(listOf("发现新版本", "v2.0.0", "修复问题")))
        // The second button is invisible for a forced update, so the dialog offers no way to skip
        // it.
        assertEquals(View.INVISIBLE, p.v<View>(R.id.tv_btn_2).visibility)
        val bar = p.v<ProgressBar>(R.id.progressBar)
        p.v<View>(R.id.tv_btn_1).performClick()
        assertEquals(View.VISIBLE, bar.visibility)
        assertTrue(waitFor { shown(a).isEmpty() })
        // The bar stays readable after the popup closes and ends at 100 once the whole body
        // arrived.
        assertEquals(100, bar.progress)
        // the downloaded APK goes to the package installer
        val install = shadowOf(a.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The file name joins the build string and the URL's last segment: version 200 and app.apk
        // give 200_app.apk under the download path.
        assertEquals("content://com.cyrilia.blgls.fileprovider/download/200_app.apk", install.dataString)
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        // Masking with the two flags ignores any other flags the intent carries.
        assertEquals(flags, install.flags and flags)
        http.stop(0)
    }

    @Test
    fun suggestedUpdateShowsAfterTwoSecondsAndCancels() {
        val a = openPopTest().get()
        vm("200").checkAndShowUpdate(a)
        // Nothing shows at first, because the suggested dialog is posted with a delay.
        assertTrue(shown(a).isEmpty())
        // Advancing the main looper's clock by two seconds runs the delayed show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shown(a).single().v<View>(R.id.tv_btn_2).performClick()
        assertTrue(shown(a).isEmpty())
    }
}
