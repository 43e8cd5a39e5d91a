// Stand-in for the ad SDK's class serving GDT's unified interstitial, types 1062/1073: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.PlaceholderScreenAd;

public class CAdDataGDTInsert extends PlaceholderScreenAd {

    public CAdDataGDTInsert(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "广点通", callback);
    }
}
