package com.android.base.helper

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

/**
 * 富文本：SpanHelper.of(text).style(start, end).build() 给 [start, end) 段加下划线。
 */
class SpanHelper private constructor(text: CharSequence) {

    private val spannable = SpannableString(text)

    fun style(start: Int, end: Int): SpanHelper {
        spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): CharSequence = spannable

    companion object {
        @JvmStatic
        fun of(text: CharSequence): SpanHelper = SpanHelper(text)
    }
}
