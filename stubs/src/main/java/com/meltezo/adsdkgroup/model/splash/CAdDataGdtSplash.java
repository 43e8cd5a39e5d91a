// Stand-in for the ad SDK's class serving GDT's splash, type 1006: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataGdtSplash extends PlaceholderSplashAd {

    public CAdDataGdtSplash(Activity activity, BaseAdRequestConfig config, AdCallback<CAdSplashData> callback) {
        super(config, "广点通", callback);
    }
}
