// Stand-in for the ad SDK's class serving Pangle's interaction (interstitial) ad, type 1081: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataTTInteraction extends PlaceholderScreenAd {

    public CAdDataTTInteraction(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "穿山甲", callback);
    }
}
