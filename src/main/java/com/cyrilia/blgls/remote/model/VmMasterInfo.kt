/*
 * Plain mutable model of an inviter's display name and avatar, both nullable.
 */
package com.cyrilia.blgls.remote.model

import com.cyrilia.blgls.model.BaseVm

/**
 * 邀请码对应的邀请人；邀请码无效时两项都为空。
 */
class VmMasterInfo : BaseVm() {
    var name: String? = null
    var avatar: String? = null
}
