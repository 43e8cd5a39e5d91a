/*
 * A single lazily created instance holds one OkHttpClient and a Retrofit cached together with the
 * host it was built for. Every request passes through BackendRedirect, which sends requests for
 * hard-coded backend hosts to the override address when one is set.
 */
package com.android.base.net

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 服务的统一入口：OkHttp + RxJava2 + Gson，相对路径按 BaseUrl.apiHost() 解析。
 * 切换环境或替身地址后 apiHost 变化，下次取服务时按新地址重建。
 */
class ApiManager private constructor() {
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(BackendRedirect())
        .build()

    private var baseUrl: String? = null
    private var retrofit: Retrofit? = null

    @Synchronized
    fun <T> getApiService(clazz: Class<T>): T {
        val host = BaseUrl.apiHost()
        // Compares with the host the cached instance was built for. For example, switching from
        // production to staging changes apiHost, so the next call builds a fresh Retrofit and
        // reuses the same OkHttpClient. Synchronized keeps two threads from building competing
        // instances.
        if (retrofit == null || host != baseUrl) {
            retrofit = Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            baseUrl = host
        }
        return retrofit!!.create(clazz)
    }

    /**
     * 设置了替身地址时，把写死服务端域名的请求（如 StatsApi 的 sf/ 接口）转到替身地址，路径和参数不变。
     */
    private class BackendRedirect : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val override = BaseUrl.override()
            if (override == null || !BaseUrl.isBackendHost(request.url().host())) {
                return chain.proceed(request)
            }
            // Only the scheme, host and port come from the override; any path in it is ignored,
            // and the request keeps its own path and query.
            val target = HttpUrl.get(override)
            val url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
            return chain.proceed(request.newBuilder().url(url).build())
        }
    }

    companion object {
        private val INSTANCE by lazy { ApiManager() }

        @JvmStatic
        fun instance(): ApiManager = INSTANCE
    }
}
