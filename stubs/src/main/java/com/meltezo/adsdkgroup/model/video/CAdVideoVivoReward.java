// Stand-in for the maker's ad SDK class that serves vivo reward video, type 1095
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoVivoReward extends PlaceholderVideoAd {

    public CAdVideoVivoReward(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        super(config, "vivo", true, callback);
    }
}
