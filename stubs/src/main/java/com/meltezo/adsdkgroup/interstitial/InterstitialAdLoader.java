// Stand-in for the maker's ad SDK interstitial.InterstitialAdLoader, which serves the maker's own interstitial
// (type 1021). It answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.interstitial;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.PlaceholderScreenAd;

public class InterstitialAdLoader {

    private static final InterstitialAdLoader INSTANCE = new InterstitialAdLoader();

    private InterstitialAdLoader() {
    }

    public static InterstitialAdLoader getInstance() {
        return INSTANCE;
    }

    public void load(BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        new PlaceholderScreenAd(config, "中台", callback);
    }
}
