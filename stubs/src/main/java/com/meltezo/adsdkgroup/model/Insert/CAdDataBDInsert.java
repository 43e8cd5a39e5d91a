// Stand-in for the maker's ad SDK class that serves Baidu's interstitial, type 1101
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.PlaceholderScreenAd;

public class CAdDataBDInsert extends PlaceholderScreenAd {

    public CAdDataBDInsert(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "百度", callback);
    }
}
