// Stand-in for the maker's ad SDK loader.AdLoaderManager, which serves the ad types of the maker's own ad platform
// (banner 1005/1014, flow 1002, feed 1017, splash 1001, video 1004/1016, sized video 1005/1017/1029) from its backend.
// It answers each request with a plain placeholder ad through the same callback.
package com.meltezo.adsdkgroup.loader;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.PlaceholderContainerAd;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.splash.PlaceholderSplashAd;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.PlaceholderVideoAd;

public class AdLoaderManager {

    private static final String NETWORK = "中台";

    private AdLoaderManager() {
    }

    public static AdLoaderManager getInstance() {
        return Holder.INSTANCE;
    }

    public void loadSplash(BaseAdRequestConfig config, AdCallback<CAdSplashData> callback) {
        new PlaceholderSplashAd(config, NETWORK, callback);
    }

    public void loadVideo(BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        new PlaceholderVideoAd(config, NETWORK, true, callback);
    }

    /**
     * The config already carries the screen's size (SdkManager sets it).
     */
    public void loadSizedVideo(BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        new PlaceholderVideoAd(config, NETWORK, true, callback);
    }

    public void loadSizedVideoForActivity(Activity activity, BaseAdRequestConfig config, AdCallback<CAdVideoData> callback) {
        new PlaceholderVideoAd(config, NETWORK, true, callback);
    }

    public void loadBannerAd(BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        new PlaceholderContainerAd(config, NETWORK, "Banner", PlaceholderContainerAd.RENDER_BY_CONFIG, callback);
    }

    public void loadBannerAdForActivity(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        new PlaceholderContainerAd(config, NETWORK, "Banner", PlaceholderContainerAd.RENDER_BY_CONFIG, callback);
    }

    public void loadFlowAd(BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        new PlaceholderContainerAd(config, NETWORK, "信息流", PlaceholderContainerAd.RENDER_BY_CONFIG, callback);
    }

    public void loadFeedAd(Activity activity, BaseAdRequestConfig config, AdCallback<CAdData> callback) {
        new PlaceholderContainerAd(config, NETWORK, "信息流", PlaceholderContainerAd.RENDER_BY_CONFIG, callback);
    }

    private static final class Holder {
        private static final AdLoaderManager INSTANCE = new AdLoaderManager();
    }
}
