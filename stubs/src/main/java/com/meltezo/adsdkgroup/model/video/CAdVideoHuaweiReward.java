// Stand-in for the maker's ad SDK class that serves Huawei reward video, type 1098
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoHuaweiReward extends PlaceholderVideoAd {

    public CAdVideoHuaweiReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "华为", true, callback);
    }
}
