// Stand-in for the ad SDK's class serving iQIYI reward video, type 1200: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoAqiyiReward extends PlaceholderVideoAd {

    public CAdVideoAqiyiReward(BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "爱奇艺", true, callback);
    }
}
