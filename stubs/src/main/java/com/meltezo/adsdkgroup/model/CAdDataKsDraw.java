// Stand-in for the ad SDK's class serving Kuaishou's draw feed ad, type 1020: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataKsDraw extends PlaceholderContainerAd {

    public CAdDataKsDraw(BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "快手", "Draw信息流", RENDER_BY_CONFIG, callback);
    }
}
