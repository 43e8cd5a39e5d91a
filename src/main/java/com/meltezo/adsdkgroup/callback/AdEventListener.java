package com.meltezo.adsdkgroup.callback;

import android.view.View;

/**
 * Events of an ad while it is on screen.
 */
public interface AdEventListener {

    void onAdShow();

    void onAdClick(View view);

    void onAdClose();

    void onAdSkip();

    void onAdComplete();

    /**
     * Rendering failed after loading, which is reported apart from a load failure.
     */
    void onRenderFail();

    void onADStatusChanged();
}
