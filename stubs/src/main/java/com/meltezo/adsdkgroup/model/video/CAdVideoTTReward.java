// Stand-in for the maker's ad SDK class that serves Pangle reward video, types 1003/1015
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoTTReward extends PlaceholderVideoAd {

    public CAdVideoTTReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "穿山甲", true, callback);
    }
}
