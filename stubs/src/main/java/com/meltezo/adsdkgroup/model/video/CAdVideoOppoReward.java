// Stand-in for the maker's ad SDK class that serves OPPO reward video, type 1093
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoOppoReward extends PlaceholderVideoAd {

    public CAdVideoOppoReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "OPPO", true, callback);
    }
}
