// Stand-in for the maker's ad SDK g.NativeAdLoader, which serves the self-rendered native feed ad (type 1011).
// It answers with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.g;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.PlaceholderContainerAd;

public class NativeAdLoader {

    private static final NativeAdLoader INSTANCE = new NativeAdLoader();

    private NativeAdLoader() {
    }

    public static NativeAdLoader getInstance() {
        return INSTANCE;
    }

    public void load(BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        new PlaceholderContainerAd(config, "原生", "信息流", PlaceholderContainerAd.RENDER_BY_CONFIG, callback);
    }
}
