/*
 * Local codes run from 1000 to 1004, while UNAUTHORIZED reuses HTTP status 401.
 */
package com.android.base.net.exception

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException
import javax.net.ssl.SSLException

/**
 * 把请求中出现的各种异常统一成 ApiException。HTTP 401 保留 401，由上层按登录失效处理。
 */
object ExceptionHandler {
    /** 未知错误 */
    const val UNKNOWN = 1000
    /** 解析错误 */
    const val PARSE_ERROR = 1001
    /** 网络错误 */
    const val NETWORK_ERROR = 1002
    /** 协议出错 */
    const val HTTP_ERROR = 1003
    /** 证书出错 */
    const val SSL_ERROR = 1004
    /** 登录失效 */
    const val UNAUTHORIZED = 401

    /**
     * Branch order matters. An ApiException is returned as is, and SSLException is tested before
     * its supertype IOException, so certificate failures are not reported as network errors. Any
     * HTTP status other than 401, for example 500, becomes HTTP_ERROR.
     */
    @JvmStatic
    fun handleException(e: Throwable): ApiException = when (e) {
        is ApiException -> e
        is HttpException ->
            if (e.code() == UNAUTHORIZED) ApiException(UNAUTHORIZED, "登录已失效，请重新登录", e)
            else ApiException(HTTP_ERROR, "网络错误，请稍后重试", e)
        is JsonParseException -> ApiException(PARSE_ERROR, "数据解析错误", e)
        is SSLException -> ApiException(SSL_ERROR, "证书验证失败", e)
        is IOException ->
            ApiException(NETWORK_ERROR, "当前网络不可用，请检查网络连接", e)
        else -> ApiException(UNKNOWN, e.message ?: "未知错误", e)
    }
}
