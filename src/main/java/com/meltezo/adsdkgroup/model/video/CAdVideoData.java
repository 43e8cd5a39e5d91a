package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * A loaded reward or full-screen video. It is shown with renderScreen(activity); show, click,
 * skip, complete and close come through the AdEventListener.
 */
public abstract class CAdVideoData<T> extends CAdData<T> {

    public CAdVideoData(BaseAdRequestConfig config) {
        super(config);
    }
}
