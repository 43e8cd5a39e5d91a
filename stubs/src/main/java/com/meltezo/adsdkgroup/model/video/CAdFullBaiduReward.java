// Stand-in for the ad SDK's class serving Baidu's full-screen video, type 1289: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdFullBaiduReward extends PlaceholderVideoAd {

    public CAdFullBaiduReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "百度", false, callback);
    }
}
