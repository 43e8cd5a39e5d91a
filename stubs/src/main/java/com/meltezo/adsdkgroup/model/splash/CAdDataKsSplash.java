// Stand-in for the ad SDK's class serving Kuaishou's splash, type 1071: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.splash;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataKsSplash extends PlaceholderSplashAd {

    public CAdDataKsSplash(BaseAdRequestConfig config, AdCallback<CAdSplashData> callback) {
        super(config, "快手", callback);
    }
}
