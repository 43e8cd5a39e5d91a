package com.android.base.helper

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.android.base.application.BaseApp

/**
 * 提示：可在任意线程调用，在主线程弹出；同一时间只留一条，新的替换旧的。
 */
object ToastHelper {

    private val handler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            return
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { show(text) }
            return
        }
        current?.cancel()
        current = Toast.makeText(BaseApp.instance(), text, Toast.LENGTH_SHORT).also { it.show() }
    }
}
