// Stand-in for the maker's ad SDK class that serves Kuaishou's splash, type 1071
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.splash;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataKsSplash extends PlaceholderSplashAd {

    public CAdDataKsSplash(BaseAdRequestConfig config, AdCallback<CAdSplashData> callback) {
        super(config, "快手", callback);
    }
}
