/*
 * Reporting and lookup calls: reportDsp and reportDevice send device and product identifiers,
 * getCity fetches a VmCity, and getAppOpen posts an app-open request for a VmMj. Each call builds
 * a StatsService, takes the shared header map from CommonParams and adds its own Params query or
 * form map. URLs come either from resolveApiPath or from fixed absolute addresses passed via @Url,
 * which take the place of any Retrofit base URL. Responses are handled differently: reportDsp
 * returns the raw BaseResponse, reportDevice runs it through EmptyFunction, and the other two
 * unwrap the payload with DataFunction.
 */
package com.cyrilia.blgls.api

import com.android.base.application.AppStrategy
import com.android.base.helper.RxUtil
import com.android.base.net.BaseResponse
import com.android.base.net.DataFunction
import com.android.base.net.EmptyFunction
import com.android.base.net.Params
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.net.support.CommonParams
import com.cyrilia.blgls.remote.model.VmCity
import com.cyrilia.blgls.remote.model.VmMj
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

object StatsApi : BaseApi() {
    @JvmStatic
    fun reportDsp(dsp: String, product: String?): Observable<BaseResponse<*>> {
        val service = createService(StatsService::class.java)
        val url = resolveApiPath("report")
        val headers = CommonParams.buildCommonParams()
        val params = Params.instance()
            .put("dsp", dsp)
            .put("product", product)
            .put("os", "android")
            .put("ocpcDeviceId", App.configRemb().deviceId)
            .put("sourceProduct", AppStrategy.strategy().appEngName())
            .params()
        // Without DataFunction, callers get the whole BaseResponse rather than an unwrapped
        // payload.
        return service.postReport(url, headers, params).compose(RxUtil.schedulerHelper())
    }

    @JvmStatic
    fun reportDevice(
        deviceId: String, deviceType: Int,
        transInfo: Pair<String, Int>? = null
    ): Observable<BaseResponse<*>> {
        val params = Params.instance()
            .put("product", AppStrategy.strategy().appEngName())
            .put("os", "android")
            .put("userId", App.userId())
            .put("did", deviceId)
            .put("dtype", deviceType)
            .params()
        // Written into the map returned by params(); with a null transInfo the query carries only
        // the five base fields.
        transInfo?.let {
            params["transId"] = it.first
            params["subDType"] = it.second
        }
        val service = createService(StatsService::class.java)
        val headers = CommonParams.buildCommonParams()
        return service.reportHuoShan("https://api.backend.example/sf/rk/cs", headers, params)
            .flatMap(EmptyFunction())
            .compose(RxUtil.schedulerHelper())
    }

    fun getCity(): Observable<VmCity> {
        val service = createService(StatsService::class.java)
        val headers = CommonParams.buildCommonParams()
        val params = Params.instance()
            .put("appId", AppStrategy.strategy().appId())
            .put("product", AppStrategy.strategy().appEngName())
            .params()
        return service.getCityInfo("https://api.backend.example/sf/ip/getCity", headers, params)
            .flatMap(DataFunction())
            .compose(RxUtil.schedulerHelper())
    }

    fun getAppOpen(): Observable<VmMj> {
        val service = createService(StatsService::class.java)
        val url = resolveApiPath("app/open")
        val headers = CommonParams.buildCommonParams()
        val params = Params.instance()
            .put("appVersion", "1.1.2")
            .put("pkgId", AppStrategy.strategy().pkgId())
            .params()
        return service.postAppOpen(url, headers, params).flatMap(DataFunction()).compose(RxUtil.schedulerHelper())
    }

    @JvmSuppressWildcards
    private interface StatsService {
        @GET
        fun postReport(
            @Url url: String?, @HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): Observable<BaseResponse<Any>>

        @GET
        fun reportHuoShan(
            @Url url: String?, @HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): Observable<BaseResponse<Any>>

        @GET
        fun getCityInfo(
            @Url url: String?, @HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): Observable<BaseResponse<VmCity>>

        /**
         * Form-encoded POST, so the params map is sent as body fields rather than in the query
         * string.
         */
        @POST
        @FormUrlEncoded
        fun postAppOpen(
            @Url url: String?, @HeaderMap headers: Map<String, Any>, @FieldMap params: Map<String, Any>
        ): Observable<BaseResponse<VmMj>>
    }
}
