/*
 * Plain mutable result model whose defaults mean not bound and a reward of 0.
 */
package com.cyrilia.blgls.remote.model

import com.cyrilia.blgls.model.BaseVm

/**
 * 绑定邀请人的结果，amount 为绑定奖励。
 */
class VmBindMaster : BaseVm() {
    var success = false
    var amount = 0
}
