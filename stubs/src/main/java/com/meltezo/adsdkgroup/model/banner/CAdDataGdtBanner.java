// Stand-in for the ad SDK's class serving GDT's banner, type 1068: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.PlaceholderContainerAd;

public class CAdDataGdtBanner extends PlaceholderContainerAd {

    public CAdDataGdtBanner(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "广点通", "Banner", RENDER_BY_CONFIG, callback);
    }
}
