// Stand-in for the ad SDK's class serving Alibaba (Noah) reward video, type 1104: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoAliReward extends PlaceholderVideoAd {

    public CAdVideoAliReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "阿里汇川", true, callback);
    }
}
