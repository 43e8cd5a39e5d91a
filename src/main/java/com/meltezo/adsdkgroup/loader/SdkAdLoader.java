/*
 * Runs one waterfall per request. load checks the request switch and gets the position's sources
 * from AdConfigData, fetching the config first when none is held. tryFrom then tries the sources
 * one at a time. Before each attempt, the source's ad type, adid and default flag are written onto
 * the same config, and an Attempt hands it to SdkManager with a Forward that feeds the outcome
 * back. A successful load ends the chain, a failure moves on to the next source, and after the
 * last source the callback gets the last error.
 */
package com.meltezo.adsdkgroup.loader;

import android.app.Activity;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.callback.Callback;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;

import java.util.List;

/**
 * The app's entry for loading ads by SDK position: tries the position's configured sources in order through
 * SdkManager; the callback hears the first ad that loads, or the last failure.
 */
public class SdkAdLoader {

    /**
     * One SDK load for the current source; image and splash ads differ only here.
     */
    private interface Attempt {
        void run(BaseAdRequestConfig config, AdCallback<Object> next);
    }

    public static <T> void loadImgAd(final Activity activity, BaseAdRequestConfig config, AdCallback<T> callback) {
        load(config, callback, new Attempt() {
            @Override
            public void run(BaseAdRequestConfig c, final AdCallback<Object> next) {
                // The activity is captured by the anonymous Attempt and reused for every source in
                // the waterfall.
                SdkManager.getInstance().loadAd(activity, c, new Forward<CAdData>(next));
            }
        });
    }

    /**
     * Interstitials go through SdkManager.loadAd like image ads; the caller shows them with
     * renderScreen.
     */
    public static <T> void loadInsertAd(Activity activity, BaseAdRequestConfig config, AdCallback<T> callback) {
        loadImgAd(activity, config, callback);
    }

    /**
     * The splash position is the one the config names (splashPosId); without a config yet it is
     * fetched first.
     */
    public static <T> void loadSplash(final Activity activity, final int adWidth, final boolean goldPosition,
                                      final String adPage, final int position, final AdCallback<T> callback) {
        final AdConfigData data = AdConfigData.getInstance();
        // A held config with splashPosId set is used at once, without waiting for a fetch.
        if (data.getConfig().splashPosId == 0 && !data.isFetched()) {
            data.load(new Callback<AdConfigData.Config>() {
                @Override
                public void onSuccess(AdConfigData.Config c) {
                    loadSplashAt(c.splashPosId, activity, adWidth, goldPosition, adPage, position, callback);
                }

                @Override
                public void onFailed(String msg) {
                    // The prefix lets callers tell a config failure from a load failure.
                    fail(callback, "ad config unavailable: " + msg);
                }
            });
            return;
        }
        loadSplashAt(data.getConfig().splashPosId, activity, adWidth, goldPosition, adPage, position, callback);
    }

    private static <T> void loadSplashAt(int posId, final Activity activity, int adWidth, boolean goldPosition,
                                         String adPage, int position, AdCallback<T> callback) {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                .setRequestPosId(posId)
                .setAdWidth(adWidth)
                .setGoldPostion(goldPosition)
                .setAdPage(adPage)
                .setPosition(position)
                .build();
        load(config, callback, new Attempt() {
            @Override
            public void run(BaseAdRequestConfig c, final AdCallback<Object> next) {
                SdkManager.getInstance().loadSplash(activity, c, new Forward<CAdSplashData>(next));
            }
        });
    }

    private static <T> void load(final BaseAdRequestConfig config, final AdCallback<T> callback, final Attempt attempt) {
        if (!SdkManager.getInstance().isRequestEnabled()) {
            fail(callback, "ad request disabled");
            return;
        }
        final AdConfigData data = AdConfigData.getInstance();
        // The list order is the try order, and it comes from whatever config is held now.
        List<AdConfigData.AdSource> sources = data.getSources(config.getPosId());
        if (!sources.isEmpty()) {
            // When the config has not been fetched, a fetch starts with empty callbacks, since
            // this request already goes ahead with the sources it has.
            if (!data.isFetched()) {
                // The kept config serves now; the fresh one serves the next request.
                data.load(new Callback<AdConfigData.Config>() {
                    @Override
                    public void onSuccess(AdConfigData.Config c) {
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
            }
            tryFrom(sources, 0, config, callback, attempt, null);
            return;
        }
        // Once the config is fetched, an empty list is final and no second fetch is made.
        if (data.isFetched()) {
            fail(callback, "no ad source for posId:" + config.getPosId());
            return;
        }
        // With no sources and no fetch yet, the request waits for the fetch and then reads the
        // sources again.
        data.load(new Callback<AdConfigData.Config>() {
            @Override
            public void onSuccess(AdConfigData.Config c) {
                List<AdConfigData.AdSource> list = data.getSources(config.getPosId());
                if (list.isEmpty()) {
                    fail(callback, "no ad source for posId:" + config.getPosId());
                } else {
                    tryFrom(list, 0, config, callback, attempt, null);
                }
            }

            @Override
            public void onFailed(String msg) {
                fail(callback, "ad config unavailable: " + msg);
            }
        });
    }

    private static <T> void tryFrom(final List<AdConfigData.AdSource> sources, final int index,
                                    final BaseAdRequestConfig config, final AdCallback<T> callback,
                                    final Attempt attempt, String lastError) {
        // Example: with sources A and B, A fails with "timeout" and B with "no fill", so index 2
        // ends here and the callback gets "no fill". An empty list with no error gives the "no ad
        // filled" text.
        if (index >= sources.size()) {
            fail(callback, lastError == null ? "no ad filled for posId:" + config.getPosId() : lastError);
            return;
        }
        final AdConfigData.AdSource source = sources.get(index);
        // The config is shared across attempts, so after a failure these fields hold the next
        // source's values, and after a load they hold the winning source's values.
        config.setAdType(source.adType);
        config.setAdid(source.adId);
        config.setDefaultAd(source.defaultAd);
        AdLog.logDebug("adSdk posId:" + config.getPosId() + " try adType:" + source.adType + " adId:" + source.adId);
        attempt.run(config, new AdCallback<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onAdLoad(Object data) {
                // A loaded ad with render type 0 takes the source's configured render type; a
                // non-zero value set by the SDK is kept.
                if (data instanceof CAdData && ((CAdData) data).getRenderType() == 0) {
                    ((CAdData) data).setRenderType(source.renderType);
                }
                if (callback != null) {
                    // Unchecked cast: the caller's T must match what the attempt delivers, which
                    // is CAdData for image and interstitial ads and CAdSplashData for splash ads.
                    callback.onAdLoad((T) data);
                }
            }

            @Override
            public void onAdFail(String msg) {
                AdLog.logDebug("adSdk adType:" + source.adType + " fail " + msg);
                // Each failure advances the index by one, so the recursion depth is bounded by the
                // number of sources.
                tryFrom(sources, index + 1, config, callback, attempt, msg);
            }
        });
    }

    /**
     * Passes one attempt's answer on to the waterfall.
     */
    private static final class Forward<D> extends AdCallback<D> {

        /**
         * Typed as Object so that one waterfall callback serves both CAdData and CAdSplashData
         * attempts.
         */
        private final AdCallback<Object> next;

        Forward(AdCallback<Object> next) {
            this.next = next;
        }

        @Override
        public void onAdLoad(D data) {
            next.onAdLoad(data);
        }

        @Override
        public void onAdFail(String msg) {
            next.onAdFail(msg);
        }
    }

    /**
     * A null callback is accepted throughout; the failure is then only logged.
     */
    private static void fail(AdCallback<?> callback, String msg) {
        AdLog.logDebug("adSdk " + msg);
        if (callback != null) {
            callback.onAdFail(msg);
        }
    }
}
