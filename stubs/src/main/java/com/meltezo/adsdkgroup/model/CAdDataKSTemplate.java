// Stand-in for the maker's ad SDK class that serves Kuaishou's template feed ad, type 1090
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataKSTemplate extends PlaceholderContainerAd {

    public CAdDataKSTemplate(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "快手", "模板信息流", RENDER_TEMPLATE, callback);
    }
}
