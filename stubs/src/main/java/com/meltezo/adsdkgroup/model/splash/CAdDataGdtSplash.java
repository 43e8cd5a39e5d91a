// Stand-in for the maker's ad SDK class that serves GDT's splash, type 1006
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataGdtSplash extends PlaceholderSplashAd {

    public CAdDataGdtSplash(Activity activity, BaseAdRequestConfig config, AdCallback<CAdSplashData> callback) {
        super(config, "广点通", callback);
    }
}
