// Stand-in for the ad SDK's class serving Pangle reward video, types 1003/1015: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoTTReward extends PlaceholderVideoAd {

    public CAdVideoTTReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "穿山甲", true, callback);
    }
}
