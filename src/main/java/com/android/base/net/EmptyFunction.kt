/*
 * Unlike DataFunction, it never looks at data, so a successful envelope with null data still
 * passes; a missing message becomes a generic failure text.
 */
package com.android.base.net

import com.android.base.net.exception.ApiException
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 只看接口是否成功、不要 data 的请求：成功时原样传下 BaseResponse，失败时以 ApiException 结束。
 */
class EmptyFunction : Function<BaseResponse<*>, Observable<BaseResponse<*>>> {
    override fun apply(response: BaseResponse<*>): Observable<BaseResponse<*>> {
        if (!response.success) {
            return Observable.error(ApiException(response.code, response.message ?: "请求失败"))
        }
        return Observable.just(response)
    }
}
