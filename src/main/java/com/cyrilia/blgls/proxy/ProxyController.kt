package com.cyrilia.blgls.proxy

import com.cyrilia.blgls.common.helper.AgreementState

/**
 * Gates the privacy-sensitive system calls of PrivacyProxyCall: they are forwarded only once the
 * privacy agreement was given.
 */
object ProxyController {
    /**
     * Volatile so a value set by enable or disable on one thread is seen by isEnabled on any
     * other.
     */
    @Volatile
    private var enabled: Boolean? = null

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun disable() {
        enabled = false
    }

    /** Before enable/disable ran in this process, the stored agreement decides. */
    @JvmStatic
    fun isEnabled(): Boolean = enabled ?: AgreementState.isAgreed()
}
