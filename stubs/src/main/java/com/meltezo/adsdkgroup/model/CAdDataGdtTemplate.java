// Stand-in for the maker's ad SDK class that serves GDT's template (express) feed ad, types 1007/1057
// (its network SDK is not served by Maven Central): it answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataGdtTemplate extends PlaceholderContainerAd {

    public CAdDataGdtTemplate(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        super(config, "广点通", "模板信息流", RENDER_TEMPLATE, callback);
    }
}
