/*
 * Does all its work inside run, on whatever thread executes it. It opens the connection, rejects a
 * non-2xx status, streams the body into a sibling .tmp file and compares the byte count with the
 * announced length, then swaps the file into place. Any exception on the way deletes the temp file
 * and becomes one failure callback carrying the exception's message. The connection is closed in
 * every case.
 */
package com.android.base.helper.download

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * 一次下载：把 url 的内容写到 target，先写临时文件，下完再改名，半截的文件不会留在 target。
 * onStart、onFailure、onSuccess 回到主线程；onProgress 在下载线程上、每升一个百分点报一次。
 */
class DownloadTask(
    private val url: String,
    private val target: File,
    private val callback: Callback?
) : Runnable {

    interface Callback {
        /** 开始下载，pos 为已下载的字节数 */
        fun onStart(pos: Long)

        /** 已下载 pos 字节，共 maxPos 字节（未知时为 0） */
        fun onProgress(pos: Long, maxPos: Long)

        fun onFailure(failureMessage: String)

        fun onSuccess(file: File)
    }

    private val main = Handler(Looper.getMainLooper())

    override fun run() {
        // Placed in the same directory as target so the final renameTo stays on one file system;
        // for example a target of dl/app.apk is first written as dl/app.apk.tmp.
        val temp = File(target.path + ".tmp")
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IOException("HTTP $code")
            }
            // A missing Content-Length reads as -1; clamping it to 0 marks the size as unknown,
            // which turns off both the progress reports and the completeness check below.
            val total = connection.contentLengthLong.coerceAtLeast(0)
            main.post { callback?.onStart(0) }
            target.parentFile?.mkdirs()
            var done = 0L
            var reported = -1L
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // Integer percent: for example, total 2000 and done 1010 gives 50, and
                        // later reads stay silent until done reaches 1020, which gives 51.
                        val percent = if (total > 0) done * 100 / total else -1
                        if (total > 0 && percent != reported) {
                            reported = percent
                            callback?.onProgress(done, total)
                        }
                    }
                }
            }
            // A stream that ends early, say at 1500 of 2000 bytes, fails here instead of being
            // renamed into place.
            if (total > 0 && done != total) {
                throw IOException("incomplete: $done of $total bytes")
            }
            if (target.exists()) {
                target.delete()
            }
            if (!temp.renameTo(target)) {
                throw IOException("cannot write ${target.path}")
            }
            main.post { callback?.onSuccess(target) }
        } catch (e: Exception) {
            temp.delete()
            val message = e.message ?: e.toString()
            main.post { callback?.onFailure(message) }
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT = 15_000
        private const val BUFFER = 8 * 1024
    }
}
