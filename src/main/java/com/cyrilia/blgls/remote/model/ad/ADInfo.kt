/*
 * Describes one third-party ad entry: its id, api type, display type and the ADExt carrying its
 * details.
 */
package com.cyrilia.blgls.remote.model.ad

import com.cyrilia.blgls.model.BaseVm

class ADInfo : BaseVm() {
    private var adId: String? = null
    private var apiType = 0

    var type = 0
    private var id: String? = null
    private var ext: ADExt? = null

    companion object {
        const val API_CPC = 1  //api请求广告类型 点击广告
        const val API_CPD = 2 //下载广告
        const val API = 6
    }
}
