/*
 * Holds a splash ad's id, click and image URLs, countdown time and showJump flag; absent values
 * stay null, 0 or false.
 */
package com.cyrilia.blgls.remote.model.ad

import com.cyrilia.blgls.model.BaseVm

class VmAdSplash : BaseVm() {
    private var adId: String? = null
    private var clkUrl: String? = null
    private var countdownTime: Long = 0
    private var imgUrl: String? = null
    private var showJump = false
}
