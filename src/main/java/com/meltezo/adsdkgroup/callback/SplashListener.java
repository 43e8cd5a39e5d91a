package com.meltezo.adsdkgroup.callback;

/**
 * Events of a splash ad while it is on screen.
 */
public interface SplashListener {

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    /**
     * The splash ran its full time; unlike onAdSkip, the user did not end it.
     */
    void onAdTimeOver();

    void onError(String msg);
}
