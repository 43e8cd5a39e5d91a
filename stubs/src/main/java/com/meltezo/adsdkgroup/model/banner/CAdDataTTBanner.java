// Stand-in for the maker's ad SDK class that serves Pangle's express banner, type 1067
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.PlaceholderContainerAd;

public class CAdDataTTBanner extends PlaceholderContainerAd {

    public CAdDataTTBanner(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "穿山甲", "Banner", RENDER_BY_CONFIG, callback);
    }
}
