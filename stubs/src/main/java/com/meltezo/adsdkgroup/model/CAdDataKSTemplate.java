// Stand-in for the ad SDK's class serving Kuaishou's template feed ad, type 1090: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataKSTemplate extends PlaceholderContainerAd {

    public CAdDataKSTemplate(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "快手", "模板信息流", RENDER_TEMPLATE, callback);
    }
}
