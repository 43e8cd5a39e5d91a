/*
 * Two invite calls against relative friend/ paths: one looks up a master by invite number, and the
 * other binds the current user to that master. Both send the invite number as query parameters
 * alongside a shared header map. Both unwrap the BaseResponse payload with DataFunction and apply
 * RxUtil's scheduler transformer.
 */
package com.cyrilia.blgls.api

import com.android.base.helper.RxUtil
import com.android.base.net.ApiManager
import com.android.base.net.BaseResponse
import com.android.base.net.DataFunction
import com.android.base.net.Params
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.net.support.CommonParams
import com.cyrilia.blgls.remote.model.VmBindMaster
import com.cyrilia.blgls.remote.model.VmMasterInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

object InviteApi : BaseApi() {
    /**
     * Calls the submitBound endpoint with only masterId and the common headers, and returns the
     * VmMasterInfo payload.
     */
    fun getMasterInfo(inviteNumber: String?): Observable<VmMasterInfo> {
        val service = ApiManager.instance().getApiService(InviteService::class.java)
        val headers = CommonParams.buildCommonParams()
        val params = Params.instance()
            .put("masterId", inviteNumber)
            .params()
        return service.submitBound(headers, params).flatMap(DataFunction())
            .compose(RxUtil.schedulerHelper())
    }

    fun bindInviteCode(inviteNumber: String?): Observable<VmBindMaster> {
        val service = ApiManager.instance().getApiService(InviteService::class.java)
        // The binding call uses the header set that adds blackBox to a copy of the common headers.
        val headers = CommonParams.buildBlackBoxParams()
        val params = Params.instance()
            .put("masterId", inviteNumber)
            .put("code", inviteNumber)
            .put("userId", App.userId())
            .params()
        return service.boundFriend(headers, params).flatMap(DataFunction())
            .compose(RxUtil.schedulerHelper())
    }

    @JvmSuppressWildcards
    interface InviteService {
        @GET("friend/submitBound")
        fun submitBound(
            @HeaderMap headers: Map<String, Any>,
            @QueryMap params: Map<String, Any>
        ): Observable<BaseResponse<VmMasterInfo>>

        @GET("friend/boundFriend")
        fun boundFriend(
            @HeaderMap headers: Map<String, Any>,
            @QueryMap params: Map<String, Any>
        ): Observable<BaseResponse<VmBindMaster>>
    }
}
