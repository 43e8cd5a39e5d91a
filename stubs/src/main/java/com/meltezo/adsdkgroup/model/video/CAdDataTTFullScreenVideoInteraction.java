// Stand-in for the ad SDK's class serving Pangle's full-screen video, type 1083 (reward flag from the caller): answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataTTFullScreenVideoInteraction extends PlaceholderVideoAd {

    public CAdDataTTFullScreenVideoInteraction(Activity activity, BaseAdRequestConfig config, boolean reward, AdCallback<CAdVideoData> callback) {
        super(config, "穿山甲", reward, callback);
    }
}
