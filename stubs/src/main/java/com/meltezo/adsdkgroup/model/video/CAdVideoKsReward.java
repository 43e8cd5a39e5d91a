// Stand-in for the maker's ad SDK class that serves Kuaishou reward video, type 1018
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoKsReward extends PlaceholderVideoAd {

    public CAdVideoKsReward(BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "快手", true, callback);
    }
}
