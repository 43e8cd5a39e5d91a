/*
 * Runs a local HTTP server that promises 4096 bytes but sends 100 and closes, then downloads from
 * it twice through DownloadHelper. The test checks that both attempts end in onFailure on the main
 * looper. It also checks that the server was hit twice, so a failed task does not block a retry of
 * the same URL and tag. Last, it checks that neither the file nor its temporary file is left in
 * the downloads directory.
 */
package com.cyrilia.blgls

import android.os.Environment
import android.os.Looper
import com.android.base.helper.download.DownloadHelper
import com.android.base.helper.download.DownloadTask
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** Base library: a download cut short reports onFailure on the main thread, leaves no file behind and can be retried. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @Test
    fun cutShortDownloadFailsLeavesNoFileAndCanBeRetried() {
        var served = 0
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Declaring 4096 bytes but writing only 100 before closing ends the body early, so the
        // client gets a cut-short response rather than an error status.
        http.createContext("/") { ex -> served++; ex.sendResponseHeaders(200, 4096); ex.responseBody.write(ByteArray(100)); ex.close() }
        http.start()
        val failures = mutableListOf<Boolean>()
        val callback = object : DownloadTask.Callback {
            override fun onStart(pos: Long) {}
            override fun onProgress(pos: Long, maxPos: Long) {}
            override fun onFailure(failureMessage: String) { failures += Looper.myLooper() == Looper.getMainLooper() }
            // A 100-byte result must never count as a finished download, so success fails the test
            // at once.
            override fun onSuccess(file: File) = fail("succeeded")
        }
        repeat(2) { n ->
            DownloadHelper.getInstance().download("http://127.0.0.1:${http.address.port}/app.apk", "2", callback)
            assertTrue(waitFor { failures.size == n + 1 })
        }
        http.stop(0)
        assertEquals(listOf(true, true), failures)
        assertEquals(2, served)
        val dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The checked names join the download's tag argument "2" with the URL's file name.
        assertFalse(File(dir, "2_app.apk").exists() || File(dir, "2_app.apk.tmp").exists())
    }
}
