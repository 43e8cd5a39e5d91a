// Stand-in for the ad SDK's class serving Huawei reward video, type 1098: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoHuaweiReward extends PlaceholderVideoAd {

    public CAdVideoHuaweiReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "华为", true, callback);
    }
}
