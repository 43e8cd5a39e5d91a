package com.cyrilia.blgls.common.utils

object UrlUtils {
    /**
     * Only http and https links are web pages (the scheme in any case); any other scheme, such as
     * weixin:// or tel:, is left to other apps.
     */
    @JvmStatic
    fun isWebUrl(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))
}
