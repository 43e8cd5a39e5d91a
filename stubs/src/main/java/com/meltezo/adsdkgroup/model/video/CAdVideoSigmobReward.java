// Stand-in for the ad SDK's class serving Sigmob reward video, type 1094: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoSigmobReward extends PlaceholderVideoAd {

    public CAdVideoSigmobReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "Sigmob", true, callback);
    }
}
