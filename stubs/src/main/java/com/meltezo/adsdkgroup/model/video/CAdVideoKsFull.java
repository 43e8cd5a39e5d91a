// Stand-in for the maker's ad SDK class that serves Kuaishou full-screen video, type 1019 (reward flag from the caller)
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoKsFull extends PlaceholderVideoAd {

    public CAdVideoKsFull(BaseAdRequestConfig config, boolean reward, AdCallback<CAdVideoData> callback) {
        super(config, "快手", reward, callback);
    }
}
