/*
 * Holds the ad configuration as a lazily created singleton. getInstance restores the last saved
 * JSON from preferences until one parse succeeds. load requests /sf/adcfg, and on an ok status it
 * parses the data with apply, saves it and marks the process as fetched. apply builds a complete
 * new Config before assigning it, and along the way copies selected content switches into
 * preferences. getSources and getStrategyId read whichever Config is current.
 */
package com.meltezo.adsdkgroup.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.callback.Callback;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.h.PrefsHelper;
import com.meltezo.adsdkgroup.k.LockConfigHelper;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.utils.PermissionChecker;
import com.meltezo.adsdkgroup.utils.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mid platform's ad config: splash strategy (3 = interstitial instead of splash), upCsjData, content
 * switches and each SDK position's ad sources in order. The last answer is kept in prefs.
 */
public class AdConfigData {

    /**
     * Preferences key for the raw data JSON of the last ok response.
     */
    private static final String PREF_KEY = "AD_CONFIG_DATA";

    /**
     * Starts empty, so before any restore or fetch getStrategyId gives 0 and getSources gives
     * empty lists.
     */
    private Config config = new Config();
    /**
     * Set only at the end of a successful apply; until then every getInstance call retries
     * restore.
     */
    private boolean loaded;
    private boolean fetched;

    private AdConfigData() {
    }

    public static AdConfigData getInstance() {
        AdConfigData data = Holder.instance;
        if (!data.loaded) {
            // restore leaves loaded false when there is no context, nothing saved, or unreadable
            // JSON, so a later call tries again.
            data.restore();
        }
        return data;
    }

    public Config getConfig() {
        return config;
    }

    public int getStrategyId() {
        return config.strategyId;
    }

    /**
     * Whether this process has had an answer from the mid platform (a config restored from prefs
     * does not count).
     */
    public boolean isFetched() {
        return fetched;
    }

    /**
     * The sources configured for an SDK position, in the order to try them; empty when none.
     */
    public List<AdSource> getSources(int posId) {
        List<AdSource> list = config.positions.get(posId);
        // Unknown positions get a fresh empty list, while known ones return the Config's own list
        // rather than a copy.
        return list == null ? new ArrayList<AdSource>() : list;
    }

    /**
     * Fetches the config; the callback hears whether it could be had (the previous config stays
     * in use when it could not).
     */
    public void load(final Callback<Config> callback) {
        // Product parameters form the base of the query; channel is added only when SdkManager has
        // one.
        Map<String, String> params = LockConfigHelper.getInstance().productParams();
        if (SdkManager.getInstance().getChannelCode() != null) {
            params.put("channel", SdkManager.getInstance().getChannelCode());
        }
        params.put("sdkVersion", SdkManager.getInstance().getVersion());
        LockConfigHelper.getInstance().getHttpClient()
                .getRequest(LockConfigHelper.defaultBaseUrl + "/sf/adcfg", params)
                .compose(RxUtils.<HashMap<String, Object>>applySchedulers())
                .subscribe(new ResponseObserver<HashMap<String, Object>>(null) {
                    @Override
                    public void onSuccess(HashMap<String, Object> response) {
                        // A reply with a non-ok status keeps the previous config and puts the
                        // status value in the failure message.
                        if (!ResponseObserver.isOk(response)) {
                            callback.onFailed("ad config status " + response.get("status"));
                            return;
                        }
                        // The data part is turned back into a JSON string so the same text can be
                        // parsed now and stored for restore.
                        String json = JSON.toJSONString(response.get("data"));
                        // apply runs before save, so if it throws, nothing is stored, fetched
                        // stays false and the success callback is not reached.
                        apply(json);
                        save(json);
                        fetched = true;
                        AdLog.logDebug("adSdk 广告配置 " + json);
                        callback.onSuccess(config);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AdLog.logDebug("adSdk 广告配置失败 " + e.getMessage());
                        // A failed request leaves the current config untouched and passes the
                        // error message on.
                        callback.onFailed(e.getMessage());
                    }
                });
    }

    private void restore() {
        Context context = SdkManager.getInstance().getContext();
        // Without a context nothing is read and loaded stays false, so a later getInstance tries
        // again.
        if (context == null) {
            return;
        }
        PrefsHelper.init(context);
        String json = PrefsHelper.getString(PREF_KEY);
        if (json != null && json.length() > 0) {
            try {
                // An unreadable saved value is logged and ignored, and the empty default config
                // stays in place.
                apply(json);
            } catch (Exception e) {
                AdLog.logDebug("adSdk 广告配置缓存不可读 " + e.getMessage());
            }
        }
    }

    private void save(String json) {
        // Without a context the fresh config is still applied in memory but not persisted.
        if (SdkManager.getInstance().getContext() == null) {
            return;
        }
        PrefsHelper.init(SdkManager.getInstance().getContext());
        PrefsHelper.edit().putString(PREF_KEY, json).apply();
    }

    /**
     * Synchronized so a restore and a fetch cannot interleave their parsing and switch writes.
     */
    private synchronized void apply(String json) {
        JSONObject jo = JSON.parseObject(json);
        // A null parse result leaves both config and loaded as they were.
        if (jo == null) {
            return;
        }
        Config c = new Config();
        // getIntValue yields 0 for a missing key, so absent fields read as 0.
        c.strategyId = jo.getIntValue("strategyId");
        c.upCsjData = jo.getIntValue("upCsjData");
        c.splashPosId = jo.getIntValue("splashPosId");
        JSONObject positions = jo.getJSONObject("positions");
        if (positions != null) {
            for (String key : positions.keySet()) {
                JSONArray ja = positions.getJSONArray(key);
                List<AdSource> sources = new ArrayList<>();
                // A null array still records the position, with an empty source list.
                if (ja != null) {
                    // Array order is kept, which is the order getSources returns the sources in.
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject s = ja.getJSONObject(i);
                        AdSource source = new AdSource();
                        source.adType = s.getIntValue("adType");
                        // A missing adId stays null, and a missing defaultAd reads as false.
                        source.adId = s.getString("adId");
                        source.renderType = s.getIntValue("renderType");
                        source.defaultAd = s.getBooleanValue("defaultAd");
                        sources.add(source);
                    }
                }
                // Keys are position ids as strings; for example, " 12" becomes 12 after trim. A
                // non-numeric key throws, which aborts the whole apply and leaves the old config.
                c.positions.put(Integer.parseInt(key.trim()), sources);
            }
        }
        JSONObject switches = jo.getJSONObject("switches");
        // Switches go straight to preferences, and only the four listed keys that are present in
        // the reply are written. Keys absent from the reply keep their earlier stored values.
        if (switches != null && SdkManager.getInstance().getContext() != null) {
            PrefsHelper.init(SdkManager.getInstance().getContext());
            android.content.SharedPreferences.Editor editor = PrefsHelper.edit();
            for (String key : new String[]{PermissionChecker.KEY_ELEMENT_URI, PermissionChecker.KEY_ELEMENT_NAME,
                    PermissionChecker.KEY_ELEMENT_PAGE, PermissionChecker.KEY_AD_PAGE}) {
                if (switches.containsKey(key)) {
                    editor.putBoolean(key, switches.getBooleanValue(key));
                }
            }
            // One apply() commits all switch writes asynchronously.
            editor.apply();
        }
        // The old config is replaced in a single assignment, only after all parsing has succeeded.
        config = c;
        // Once set, getInstance stops calling restore.
        loaded = true;
    }

    /**
     * Parsed ad config; its numeric fields default to 0 and its position map starts empty.
     */
    public static class Config {
        public int strategyId;
        public int upCsjData;
        /**
         * The SDK position whose sources the splash tries.
         */
        public int splashPosId;
        /**
         * Maps a position id to its ordered sources; a position missing from the map has none.
         */
        public Map<Integer, List<AdSource>> positions = new HashMap<>();
    }

    /**
     * One network source of a position: its ad type (SdkManager's switch), the network's
     * placement id and the app provider style that draws it.
     */
    public static class AdSource {
        public int adType;
        public String adId;
        public int renderType;
        public boolean defaultAd;
    }

    /**
     * The JVM initialises this holder on first use, so the single instance is created lazily and
     * only once.
     */
    private static final class Holder {
        private static final AdConfigData instance = new AdConfigData();
    }
}
