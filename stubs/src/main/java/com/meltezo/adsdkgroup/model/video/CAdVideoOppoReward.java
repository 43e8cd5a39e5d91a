// Stand-in for the ad SDK's class serving OPPO reward video, type 1093: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoOppoReward extends PlaceholderVideoAd {

    public CAdVideoOppoReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "OPPO", true, callback);
    }
}
