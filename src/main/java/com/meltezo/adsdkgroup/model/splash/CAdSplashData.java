/*
 * A splash ad reports to its own SplashListener, apart from the base class's listeners. Subclasses
 * draw the ad in renderSplash and call the notifySplash methods, which reach only splashListener.
 * Show and click first send an exposure or click hit through the base hit, which does nothing
 * without a config. Skip, time over and error send no hit.
 */
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.SplashListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * A loaded splash ad. Each network's class draws it into the container in renderSplash and
 * reports its events through the notify methods.
 */
public abstract class CAdSplashData<T> extends CAdData<T> {

    /**
     * This is set through setSplashAdListener. While it is null, splash events still send their
     * hits but reach no listener.
     */
    protected SplashListener splashListener;

    public CAdSplashData(BaseAdRequestConfig config) {
        super(config);
    }

    public void setSplashAdListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    public abstract void renderSplash(Activity activity, ViewGroup container);

    protected void notifySplashShow() {
        hit("exposure");
        if (splashListener != null) {
            splashListener.onAdShow();
        }
    }

    protected void notifySplashClick() {
        hit("click");
        if (splashListener != null) {
            splashListener.onAdClicked();
        }
    }

    protected void notifySplashSkip() {
        if (splashListener != null) {
            splashListener.onAdSkip();
        }
    }

    protected void notifySplashTimeOver() {
        if (splashListener != null) {
            splashListener.onAdTimeOver();
        }
    }

    protected void notifySplashError(String msg) {
        if (splashListener != null) {
            splashListener.onError(msg);
        }
    }
}
