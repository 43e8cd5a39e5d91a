// Stand-in for the ad SDK's class serving Kuaishou reward video, type 1018: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoKsReward extends PlaceholderVideoAd {

    public CAdVideoKsReward(BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "快手", true, callback);
    }
}
