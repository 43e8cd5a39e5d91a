package com.cyrilia.blgls.support_buss.ad.callback

/**
 * Events of a splash ad that SplashAdLoader passes on: the splash is over, or the ad was clicked.
 */
interface SplashCallback {

    /**
     * AdLoader maps this to its finished outcome with reason "finished".
     */
    fun onFinished()

    fun onClicked()
}
