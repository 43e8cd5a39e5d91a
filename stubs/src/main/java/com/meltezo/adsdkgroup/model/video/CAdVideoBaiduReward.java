// Stand-in for the ad SDK's class serving Baidu reward video, type 1099: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoBaiduReward extends PlaceholderVideoAd {

    public CAdVideoBaiduReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "百度", true, callback);
    }
}
