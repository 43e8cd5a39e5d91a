// Stand-in for the ad SDK's class serving Pangle's interstitial, type 1061: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.PlaceholderScreenAd;

public class CAdDataTTInsert extends PlaceholderScreenAd {

    public CAdDataTTInsert(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "穿山甲", callback);
    }
}
