/*
 * Keys keep their insertion order, and putting an existing key replaces its value. params()
 * returns the live map rather than a copy, so later puts on the same builder show up in it.
 */
package com.android.base.net

/**
 * 请求参数构造：Params.instance().put(k, v).params()。值为 null 的参数不放入（Retrofit 的 QueryMap 不接受 null）。
 */
class Params private constructor() {
    private val params: MutableMap<String, Any> = LinkedHashMap()

    fun put(key: String, value: Any?): Params {
        if (value != null) {
            params[key] = value
        }
        return this
    }

    fun params(): MutableMap<String, Any> = params

    companion object {
        /**
         * 每次返回新的实例，请求之间互不影响。
         */
        @JvmStatic
        fun instance(): Params = Params()
    }
}
