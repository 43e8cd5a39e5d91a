/*
 * Both calls share one path. They build the service with createService and turn a relative path
 * into the request URL with resolveApiPath. They then post with a header map from CommonParams,
 * unwrap the envelope through DataFunction and apply RxUtil's scheduler transformer. Only the path
 * and the header builder differ: buildImeiParams for register and buildCommonParams for login.
 */
package com.cyrilia.blgls.api

import com.android.base.helper.RxUtil
import com.android.base.net.BaseResponse
import com.android.base.net.DataFunction
import com.cyrilia.blgls.data.User
import com.cyrilia.blgls.net.support.CommonParams
import com.cyrilia.blgls.remote.model.VmAccessKey
import io.reactivex.Observable
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 账号：设备注册拿到 accessKey，再用 accessKey 登录拿到 userId、token 和微信 code。
 */
object UserService : BaseApi() {
    /**
     * 注册设备账号。设备标识（imei、oaid、androidId、mac）随请求头发送。
     */
    @JvmStatic
    fun register(): Observable<VmAccessKey> {
        val service = createService(UserApi::class.java)
        val url = resolveApiPath("user/register")
        return service.register(url, CommonParams.buildImeiParams()).flatMap(DataFunction())
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * 用本机的 accessKey（在公共请求头里）登录。
     */
    @JvmStatic
    fun login(): Observable<User> {
        val service = createService(UserApi::class.java)
        val url = resolveApiPath("user/login")
        return service.login(url, CommonParams.buildCommonParams()).flatMap(DataFunction())
            .compose(RxUtil.schedulerHelper())
    }

    // Kotlin writes Map<String, Any> as Map<String, ?>, which Retrofit refuses
    @JvmSuppressWildcards
    private interface UserApi {
        @POST
        fun register(
            @Url url: String?, @HeaderMap headers: Map<String, Any>
        ): Observable<BaseResponse<VmAccessKey>>

        @POST
        fun login(
            @Url url: String?, @HeaderMap headers: Map<String, Any>
        ): Observable<BaseResponse<User>>
    }
}
