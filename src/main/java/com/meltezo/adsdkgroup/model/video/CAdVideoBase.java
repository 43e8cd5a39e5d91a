package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Base of the networks' video classes, with the bidding facts of the loaded video: biddingFlag 1
 * marks a bidding source, ecpm is its price.
 */
public abstract class CAdVideoBase<T> extends CAdVideoData<T> {

    protected Integer biddingFlag;
    protected double ecpm;

    public CAdVideoBase(BaseAdRequestConfig config) {
        super(config);
    }

    public Integer getBiddingFlag() {
        return biddingFlag;
    }

    public double getECPM() {
        return ecpm;
    }
}
