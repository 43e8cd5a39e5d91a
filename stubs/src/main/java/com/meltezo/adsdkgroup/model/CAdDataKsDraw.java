// Stand-in for the maker's ad SDK class that serves Kuaishou's draw feed ad, type 1020
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataKsDraw extends PlaceholderContainerAd {

    public CAdDataKsDraw(BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "快手", "Draw信息流", RENDER_BY_CONFIG, callback);
    }
}
