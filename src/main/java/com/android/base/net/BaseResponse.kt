/*
 * Fields absent from the JSON keep their defaults, so a missing success field means failure.
 */
package com.android.base.net

/**
 * 接口统一返回格式：{"code":0,"success":true,"message":"...","data":{...}}
 */
class BaseResponse<T> {
    var code = 0
    var success = false
    var message: String? = null
    var data: T? = null
}
