// Stand-in for the maker's ad SDK class that serves Pangle's interaction (interstitial) ad, type 1081
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataTTInteraction extends PlaceholderScreenAd {

    public CAdDataTTInteraction(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "穿山甲", callback);
    }
}
