package com.android.base.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.android.base.application.BaseApp

/**
 * 剪贴板。
 */
object ClipboardHelper {

    /** 把文字放进剪贴板；null 按空字符串放 */
    @JvmStatic
    fun copy(text: CharSequence?) {
        val manager = BaseApp.instance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
