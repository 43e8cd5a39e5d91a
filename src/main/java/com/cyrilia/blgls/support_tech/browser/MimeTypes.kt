package com.cyrilia.blgls.support_tech.browser

/**
 * 文件选择器按网页要求的后缀筛选文件时用到的 MIME 类型
 */
object MimeTypes {
    /**
     * Each returns the MIME type for one file suffix; template suffixes reuse the base type.
     */
    fun xls() = "application/vnd.ms-excel"

    fun xlsx() = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"

    // Excel templates share the .xls type.
    fun xlt() = "application/vnd.ms-excel"

    fun doc() = "application/msword"

    fun docx() = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"

    // Word templates share the .doc type.
    fun dot() = "application/msword"
}
