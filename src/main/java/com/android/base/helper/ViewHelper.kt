package com.android.base.helper

import android.graphics.Paint
import android.view.View
import android.widget.TextView

/**
 * 控件的查找、显示与隐藏；传入 null 时什么也不做。
 */
object ViewHelper {

    /** 在 parent 里按 id 找控件，找不到时抛出 NullPointerException */
    @JvmStatic
    fun find(parent: View, id: Int): View =
        parent.findViewById<View>(id) ?: throw NullPointerException("no view with id $id")

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    /** 文字加下划线，表示可以点击 */
    @JvmStatic
    fun decorate(textView: TextView?) {
        textView?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG }
    }
}
