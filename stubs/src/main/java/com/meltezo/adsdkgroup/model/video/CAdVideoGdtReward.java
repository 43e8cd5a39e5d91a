// Stand-in for the ad SDK's class serving GDT reward video, types 1008/1072: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoGdtReward extends PlaceholderVideoAd {

    public CAdVideoGdtReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "广点通", true, callback);
    }
}
