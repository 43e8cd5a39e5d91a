/*
 * Model holding a single private, nullable message string.
 */
package com.cyrilia.blgls.remote.model

import com.cyrilia.blgls.model.BaseVm

/**
 * 计步页的提示消息。
 */
class VmStepMessage : BaseVm() {
    private var message: String? = null
}
