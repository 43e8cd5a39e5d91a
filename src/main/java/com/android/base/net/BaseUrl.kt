/*
 * Each host getter returns override() when it is set, ignoring the environment. Otherwise it puts
 * its own subdomain in front of the environment's domain. override() is read fresh on every call,
 * so a changed property or preference applies to the next lookup.
 */
package com.android.base.net

import com.android.base.helper.Pref

/**
 * 服务端地址，都以 "/" 结尾。设置了系统属性 "backend.url"（或偏好 "backend_url"）时都指向它，
 * 否则按 ApiEnvironment 取各环境的地址。
 */
object BaseUrl {
    const val PROPERTY = "backend.url"
    const val PREF_KEY = "backend_url"

    /** 各环境的服务端域名，固定地址（如 StatsApi 的 sf/ 接口）也落在这些域名下 */
    private const val PRODUCTION_DOMAIN = "backend.example"
    private const val STAGING_DOMAIN = "staging.backend.example"
    private const val TEST_DOMAIN = "test.backend.example"

    @JvmStatic
    fun apiHost(): String = override() ?: "https://api.${domain()}/"

    @JvmStatic
    fun dataHost(): String = override() ?: "https://data.${domain()}/"

    @JvmStatic
    fun cdnHost(): String = override() ?: "https://cdn.${domain()}/"

    /**
     * 设置中的替身地址，以 "/" 结尾；未设置时为 null。
     */
    @JvmStatic
    fun override(): String? {
        // The system property wins; the preference is read only when the property is unset or
        // empty.
        var url = System.getProperty(PROPERTY)
        if (url.isNullOrEmpty()) {
            url = try {
                Pref.getString(PREF_KEY, "")
            } catch (e: Exception) {
                // 还没有 Context 时（如纯 JVM 环境）偏好不可读，当作未设置
                null
            }
        }
        if (url.isNullOrEmpty()) {
            return null
        }
        // Adds the trailing slash that Retrofit requires of a base URL when the stored value lacks
        // one.
        return if (url.endsWith("/")) url else "$url/"
    }

    /**
     * host 是否属于服务端的域名（任一环境），用于把固定地址的请求转到替身服务端。
     */
    @JvmStatic
    fun isBackendHost(host: String): Boolean =
        host == PRODUCTION_DOMAIN || host.endsWith(".$PRODUCTION_DOMAIN")

    /**
     * The staging and test domains are subdomains of the production domain, so the suffix check in
     * isBackendHost covers all three; any unknown environment string maps to production.
     */
    private fun domain(): String = when (ApiEnvironment.current()) {
        ApiEnvironment.STAGING -> STAGING_DOMAIN
        ApiEnvironment.TEST -> TEST_DOMAIN
        else -> PRODUCTION_DOMAIN
    }
}
