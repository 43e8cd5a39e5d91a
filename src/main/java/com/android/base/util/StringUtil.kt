/*
 * Null-tolerant text checks; isEqual compares toString results, so a StringBuilder and a String
 * holding the same text are equal.
 */
package com.android.base.util

/**
 * 字符串判断：null 与 "" 都算空。
 */
object StringUtil {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    /** 内容相同（两个都为 null 也算相同） */
    @JvmStatic
    fun isEqual(a: CharSequence?, b: CharSequence?): Boolean = a?.toString() == b?.toString()
}
