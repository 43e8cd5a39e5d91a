package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdEventListener;
import com.meltezo.adsdkgroup.callback.DislikeListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.hit.SdkHit;

/**
 * One loaded ad of any network (adEntity is the network's own object). Subclasses report events through the
 * notify methods, which call the listeners and send show and click hits.
 */
public abstract class CAdData<T> {

    protected T adEntity;
    protected int adType;
    protected int renderType;
    protected BaseAdRequestConfig config;
    protected DislikeListener dislikeListener;
    protected AdEventListener adEventListener;

    public CAdData(BaseAdRequestConfig config) {
        this.config = config;
        if (config != null) {
            this.adType = config.getAdType();
        }
    }

    public T getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(T adEntity) {
        this.adEntity = adEntity;
    }

    public int getAdType() {
        return adType;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public BaseAdRequestConfig getConfig() {
        return config;
    }

    public void setDislikeListener(DislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /**
     * Shows the ad over the whole screen (interstitials, videos). Types that are drawn into a
     * container report a render failure here.
     */
    public void renderScreen(Activity activity) {
        AdLog.logDebug("adSdk adType:" + adType + " has no full screen form");
        notifyRenderFail();
    }

    /**
     * Puts the ad's view into the container (banners, feeds). Full-screen types report a render
     * failure here.
     */
    public void render(Activity activity, ViewGroup container) {
        AdLog.logDebug("adSdk adType:" + adType + " can not be put in a container");
        notifyRenderFail();
    }

    /**
     * Releases the network's ad; the listeners get no further events.
     */
    public void destroy() {
        adEntity = null;
        adEventListener = null;
        dislikeListener = null;
    }

    protected void hit(String action) {
        if (config == null) {
            return;
        }
        SdkHit.hit(action, config.getPosId(), config.getAdid(), config.getAdPage(),
                config.getHitAdPostion(), false, config.isDefaultAd(),
                config.isGoldPosition(), adType);
    }

    protected void notifyShow() {
        hit("exposure");
        if (adEventListener != null) {
            adEventListener.onAdShow();
        }
    }

    protected void notifyClick(View view) {
        hit("click");
        if (adEventListener != null) {
            adEventListener.onAdClick(view);
        }
    }

    protected void notifyClose() {
        if (adEventListener != null) {
            adEventListener.onAdClose();
        }
    }

    protected void notifySkip() {
        if (adEventListener != null) {
            adEventListener.onAdSkip();
        }
    }

    protected void notifyComplete() {
        if (adEventListener != null) {
            adEventListener.onAdComplete();
        }
    }

    protected void notifyRenderFail() {
        if (adEventListener != null) {
            adEventListener.onRenderFail();
        }
    }

    protected void notifyDislike(int position, String value) {
        if (dislikeListener != null) {
            dislikeListener.onSelected(position, value);
        }
    }
}
