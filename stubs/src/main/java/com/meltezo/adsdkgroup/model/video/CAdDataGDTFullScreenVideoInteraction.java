// Stand-in for the ad SDK's class serving GDT's full-screen video, type 1084 (reward flag from the caller): answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataGDTFullScreenVideoInteraction extends PlaceholderVideoAd {

    public CAdDataGDTFullScreenVideoInteraction(Activity activity, BaseAdRequestConfig config, boolean reward, AdCallback<CAdVideoData> callback) {
        super(config, "广点通", reward, callback);
    }
}
