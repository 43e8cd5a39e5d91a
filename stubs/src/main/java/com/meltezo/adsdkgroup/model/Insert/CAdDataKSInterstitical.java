// Stand-in for the ad SDK's class serving Kuaishou's interstitial, types 1087/1187: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.PlaceholderScreenAd;

public class CAdDataKSInterstitical extends PlaceholderScreenAd {

    public CAdDataKSInterstitical(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "快手", callback);
    }
}
