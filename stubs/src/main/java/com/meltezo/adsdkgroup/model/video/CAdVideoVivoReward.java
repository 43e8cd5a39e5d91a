// Stand-in for the ad SDK's class serving vivo reward video, type 1095: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoVivoReward extends PlaceholderVideoAd {

    public CAdVideoVivoReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "vivo", true, callback);
    }
}
