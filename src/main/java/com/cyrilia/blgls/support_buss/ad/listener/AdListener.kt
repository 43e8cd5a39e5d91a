package com.cyrilia.blgls.support_buss.ad.listener

/**
 * How a screen hears the end of its ad: finished (closed, skipped, timed out) or failed to load.
 */
interface AdListener {

    fun onAdFinished()

    /**
     * AdLoader calls at most one of these two per load.
     */
    fun onAdFailed()
}
