package com.android.base.helper

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * 加载中遮罩：在给定的容器里放一个转圈的进度条，show 显示、hide 隐藏、release 移除。
 * 容器为 null 时各方法什么也不做。
 */
abstract class LoadingHelper {

    abstract fun show()

    abstract fun hide()

    abstract fun release()

    class Loader(private val container: ViewGroup?) : LoadingHelper() {

        private var progress: ProgressBar? = null

        override fun show() {
            val parent = container ?: return
            if (progress == null) {
                progress = ProgressBar(parent.context).also {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                    parent.addView(it, params)
                }
            }
            progress?.visibility = View.VISIBLE
            parent.visibility = View.VISIBLE
            // 遮罩吃掉点击，加载时下面的按钮点不到
            parent.isClickable = true
        }

        override fun hide() {
            progress?.visibility = View.GONE
            container?.isClickable = false
        }

        override fun release() {
            progress?.let { container?.removeView(it) }
            progress = null
            container?.isClickable = false
        }
    }

    companion object {
        @JvmStatic
        fun create(container: ViewGroup?): Loader = Loader(container)
    }
}
