package com.cyrilia.blgls.common.helper

import com.android.base.net.BaseUrl

/**
 * 用户协议与隐私政策的地址和标题。The pages are served by the backend's static (cdn) host.
 */
object UrlConfig {

    /**
     * Both pages are relative paths appended to cdnHost() with no separator, so the host must end
     * with '/'.
     */
    @JvmStatic
    fun userAgreementUrl(): String = BaseUrl.cdnHost() + "protocol/user_agreement.html"

    @JvmStatic
    fun userAgreementTitle(): String = "用户协议"

    @JvmStatic
    fun privacyUrl(): String = BaseUrl.cdnHost() + "protocol/privacy_policy.html"

    @JvmStatic
    fun privacyTitle(): String = "隐私政策"
}
