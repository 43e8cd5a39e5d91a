/*
 * City model with private fields read through getters. getCityName turns a missing name into an
 * empty string, while getCityCode can still return null.
 */
package com.cyrilia.blgls.remote.model

import com.cyrilia.blgls.model.BaseVm

/**
 * 按 IP 查到的城市（sf/ip/getCity）。
 */
class VmCity : BaseVm() {
    private var cityName: String? = null

    /**
     * 是否受限地区
     */
    private var cityFlag = false

    private var cityCode: String? = null

    fun getCityName(): String = cityName ?: ""

    fun isCityFlag(): Boolean = cityFlag

    fun getCityCode(): String? = cityCode
}
