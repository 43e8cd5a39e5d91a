// Stand-in for the ad SDK's class serving Pangle's express banner, type 1067: answers with a plain placeholder ad.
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
