/*
 * Fetches the app's common configuration as a VmConf. It sends a GET to the api host's app/common
 * path with the shared header map, unwraps the response envelope and applies RxUtil's scheduler
 * transformer.
 */
package com.cyrilia.blgls.api

import com.android.base.helper.RxUtil
import com.android.base.net.BaseResponse
import com.android.base.net.DataFunction
import com.cyrilia.blgls.net.support.CommonParams
import com.cyrilia.blgls.remote.model.VmConf
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

object ConfigApi : BaseApi() {
    @JvmStatic
    fun fetchConfig(): Observable<VmConf> {
        val service = createService(ConfigService::class.java)
        val url = resolveApiPath("app/common")
        // DataFunction turns the BaseResponse into its VmConf payload before the scheduler
        // transformer is applied.
        return service.getCommon(url, CommonParams.buildCommonParams()).flatMap(DataFunction())
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * Keeps Kotlin from emitting wildcard generic types in the Java signatures, which Retrofit
     * rejects for parameter types such as these maps.
     */
    @JvmSuppressWildcards
    private interface ConfigService {
        @GET
        fun getCommon(
            @Url url: String?, @HeaderMap headers: Map<String, Any>
        ): Observable<BaseResponse<VmConf>>
    }
}
