// Stand-in for the ad SDK's class serving Kuaishou full-screen video, type 1019 (reward flag from the caller): answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoKsFull extends PlaceholderVideoAd {

    public CAdVideoKsFull(BaseAdRequestConfig config, boolean reward, AdCallback<CAdVideoData> callback) {
        super(config, "快手", reward, callback);
    }
}
