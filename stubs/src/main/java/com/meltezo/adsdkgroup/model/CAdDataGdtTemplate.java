// Stand-in for the ad SDK's class serving GDT's template (express) feed ad, types 1007/1057: answers with a plain placeholder ad.
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataGdtTemplate extends PlaceholderContainerAd {

    public CAdDataGdtTemplate(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "广点通", "模板信息流", RENDER_TEMPLATE, callback);
    }
}
