/*
 * Base for the API objects: it gets Retrofit service instances from ApiManager and builds full
 * URLs from one of three BaseUrl hosts.
 */
package com.cyrilia.blgls.api

import com.android.base.net.ApiManager
import com.android.base.net.BaseUrl

open class BaseApi {
    fun <T> createService(clazz: Class<T>): T =
        ApiManager.instance().getApiService(clazz)

    companion object {
        // Plain concatenation, so any separator between host and path must already be in one of
        // them.
        @JvmStatic
        protected fun resolveApiPath(path: String): String = BaseUrl.apiHost() + path

        @JvmStatic
        protected fun resolveDataPath(path: String): String = BaseUrl.dataHost() + path

        @JvmStatic
        protected fun resolveCdnPath(path: String): String = BaseUrl.cdnHost() + path
    }
}
