// Stand-in for the maker's ad SDK class that serves GDT's full-screen video, type 1084 (reward flag from the caller)
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataGDTFullScreenVideoInteraction extends PlaceholderVideoAd {

    public CAdDataGDTFullScreenVideoInteraction(Activity activity, BaseAdRequestConfig config, boolean reward, AdCallback<CAdVideoData> callback) {
        super(config, "广点通", reward, callback);
    }
}
