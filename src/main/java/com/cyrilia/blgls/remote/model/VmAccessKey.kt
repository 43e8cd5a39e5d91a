/*
 * Response model whose private accessKey is exposed read-only and reads null when unset.
 */
package com.cyrilia.blgls.remote.model

import com.cyrilia.blgls.model.BaseVm

/**
 * 注册返回的设备账号凭证。
 */
class VmAccessKey : BaseVm() {
    private var accessKey: String? = null

    fun accessKey(): String? = accessKey
}
