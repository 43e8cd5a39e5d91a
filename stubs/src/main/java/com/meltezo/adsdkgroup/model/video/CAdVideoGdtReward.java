// Stand-in for the maker's ad SDK class that serves GDT reward video, types 1008/1072
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoGdtReward extends PlaceholderVideoAd {

    public CAdVideoGdtReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "广点通", true, callback);
    }
}
