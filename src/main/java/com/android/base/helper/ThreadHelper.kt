package com.android.base.helper

import java.util.concurrent.Executors

/**
 * 后台线程：耗时或会写网络的小任务放到这里按顺序执行，不占主线程。
 */
object ThreadHelper {

    private val worker = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "base-worker").apply { isDaemon = true }
    }

    @JvmStatic
    fun runOnWorker(block: () -> Unit) {
        worker.execute {
            try {
                block()
            } catch (e: Exception) {
                LogUtil.error("runOnWorker: $e")
            }
        }
    }
}
