// Stand-in for the maker's ad SDK class that serves iQIYI reward video, type 1200
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoAqiyiReward extends PlaceholderVideoAd {

    public CAdVideoAqiyiReward(BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "爱奇艺", true, callback);
    }
}
