/*
 * Applied with flatMap. A failed envelope keeps the server's code, and a successful one with null
 * data is reported with PARSE_ERROR, so downstream gets either the payload or an ApiException.
 */
package com.android.base.net

import com.android.base.net.exception.ApiException
import com.android.base.net.exception.ExceptionHandler
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 取出 BaseResponse 中的 data；接口失败或没有 data 时以 ApiException 结束。
 */
class DataFunction<T> : Function<BaseResponse<T>, Observable<T>> {
    override fun apply(response: BaseResponse<T>): Observable<T> {
        if (!response.success) {
            return Observable.error(ApiException(response.code, response.message ?: "请求失败"))
        }
        val data = response.data
            ?: return Observable.error(ApiException(ExceptionHandler.PARSE_ERROR, "数据为空"))
        return Observable.just(data)
    }
}
