// Stand-in for the maker's ad SDK class that serves Alibaba (Noah) reward video, type 1104
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoAliReward extends PlaceholderVideoAd {

    public CAdVideoAliReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "阿里汇川", true, callback);
    }
}
