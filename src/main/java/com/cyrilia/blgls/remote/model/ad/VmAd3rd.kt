/*
 * Wraps a server response as a list of ADInfo entries plus a return code.
 */
package com.cyrilia.blgls.remote.model.ad

import com.cyrilia.blgls.model.BaseVm

class VmAd3rd : BaseVm() {

    private var adInfo: List<ADInfo>? = null
    private var ret = 0

}
