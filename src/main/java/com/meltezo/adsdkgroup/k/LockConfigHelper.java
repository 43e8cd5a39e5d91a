/*
 * Holds process-wide lock-service state in a single instance. init, which needs a non-null
 * context, stores the application context and product, adds os and pkg to the shared parameters,
 * restarts launchTime and rereads the backend host. productParams gives request code a copy of
 * those parameters with the product added. requestLock posts a MidRequest, turns the answer into a
 * LockConfig for the callback and reports each outcome through AdTracker.reportLockNew. isVp and
 * toSet are standalone helpers.
 */
package com.meltezo.adsdkgroup.k;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.base.net.BaseUrl;
import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.callback.Callback;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.loader.HttpManager;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.mid.req.MidRequest;
import com.meltezo.adsdkgroup.state.LockConfig;
import com.meltezo.adsdkgroup.utils.RxUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The mid platform's lock service: the product it runs for, the launch time the hits measure
 * from, the shared request parameters and the lock request itself. init runs once at app start.
 */
public class LockConfigHelper {

    /**
     * The mid platform's host. The "backend.url" setting (see BaseUrl) points it at the stand-in
     * server.
     */
    public static String defaultBaseUrl = defaultHost();
    /**
     * Set at class load and reset by init, so once init has run, it measures from init.
     */
    public static long launchTime = System.currentTimeMillis();

    public String product;
    private Context context;
    /**
     * A live map: getParams returns it unwrapped, so a caller's puts reach every later
     * productParams copy.
     */
    private final Map<String, String> params = new HashMap<>();

    private LockConfigHelper() {
    }

    public static LockConfigHelper getInstance() {
        return Holder.instance;
    }

    public static void init(Context context, String product) {
        LockConfigHelper inst = getInstance();
        // Only the application context is kept, so an Activity passed in is not held.
        inst.context = context.getApplicationContext();
        inst.product = product;
        inst.params.put("os", "android");
        inst.params.put("pkg", context.getPackageName());
        launchTime = System.currentTimeMillis();
        // Rereads the backend setting, so a value available at init replaces the one read when the
        // class loaded.
        defaultBaseUrl = defaultHost();
    }

    private static String defaultHost() {
        String override = null;
        try {
            // A lookup that throws is logged and treated as no override.
            override = BaseUrl.override();
        } catch (Exception e) {
            AdLog.logDebug("adSdk backend setting unreadable " + e.getMessage());
        }
        if (override != null && override.length() > 0) {
            // Drops one trailing slash so that paths such as "/sf/lock" join with a single slash,
            // e.g. "host/" becomes "host".
            return override.endsWith("/") ? override.substring(0, override.length() - 1) : override;
        }
        return "https://api.backend.example";
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * A copy of the shared parameters with the product: the user property's, else this service's.
     */
    public Map<String, String> productParams() {
        Map<String, String> map = new HashMap<>(params);
        UserProperty p = SdkManager.getInstance().getUserProperty();
        // The user property's product wins over the one given to init; with neither, the copy has
        // no product key.
        String name = p != null && p.getProduct() != null ? p.getProduct() : product;
        if (name != null) {
            map.put("product", name);
        }
        return map;
    }

    public HttpManager getHttpClient() {
        return HttpManager.getInstance();
    }

    /**
     * Splits a comma list into its non-empty, trimmed names; null gives an empty set.
     */
    public static Set<String> toSet(String commaList) {
        Set<String> set = new HashSet<>();
        if (commaList == null) {
            return set;
        }
        // Example: " a, ,b " gives {"a", "b"}, and a repeated name is kept once.
        for (String s : commaList.split(",")) {
            String name = s.trim();
            if (name.length() > 0) {
                set.add(name);
            }
        }
        return set;
    }

    /**
     * Whether traffic goes through a VPN or a proxy.
     */
    public static boolean isVp(Context context) {
        try {
            // A JVM-level proxy is checked first, on any API level.
            String proxyHost = System.getProperty("http.proxyHost");
            if (proxyHost != null && proxyHost.length() > 0) {
                return true;
            }
            // getActiveNetwork needs API 23, so older devices get only the proxy check.
            if (context == null || Build.VERSION.SDK_INT < 23) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } catch (Exception e) {
            AdLog.logDebug("adSdk isVp error " + e.getMessage());
            return false;
        }
    }

    /**
     * Posts the request to its base URL's lock endpoint. The answer's data carries enabled (the lock
     * switch), personalized and debug; any other status or an error is reported to onFailed.
     */
    public void requestLock(final MidRequest request, final Callback<LockConfig> callback) {
        // A null or empty base URL on the request falls back to defaultBaseUrl.
        String base = request.getBaseUrl() != null && request.getBaseUrl().length() > 0
                ? request.getBaseUrl() : defaultBaseUrl;
        getHttpClient().postRequest(base + "/sf/lock", request)
                .compose(RxUtils.<HashMap<String, Object>>applySchedulers())
                .subscribe(new ResponseObserver<HashMap<String, Object>>(null) {
                    @Override
                    public void onSuccess(HashMap<String, Object> response) {
                        // Gson status numbers are Doubles, so the message reads like "lock status
                        // 403.0"; a missing status reads "lock status null".
                        if (!ResponseObserver.isOk(response)) {
                            String msg = "lock status " + response.get("status");
                            AdTracker.reportLockNew(null, null, msg);
                            callback.onFailed(msg);
                            return;
                        }
                        JSONObject data = JSON.parseObject(JSON.toJSONString(response.get("data")));
                        LockConfig config = new LockConfig();
                        // enabled and personalized stay null when the answer lacks them, so
                        // LockConfig can tell absent from false; debug is true only for an
                        // explicit true.
                        Boolean lock = data == null ? null : data.getBoolean("enabled");
                        Boolean personalized = data == null ? null : data.getBoolean("personalized");
                        config.setEnabled(lock);
                        config.setPersonalized(personalized);
                        config.setDebug(data != null && Boolean.TRUE.equals(data.getBoolean("debug")));
                        AdLog.logDebug("adSdk 锁区返回 " + response);
                        // On success the third argument is the request's package list; on failure
                        // it is the error text.
                        AdTracker.reportLockNew(lock, personalized, request.getPkgList());
                        callback.onSuccess(config);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AdLog.logDebug("adSdk 锁区失败 " + e.getMessage());
                        callback.onFailed(e.getMessage());
                        AdTracker.reportLockNew(null, null, e.getMessage());
                    }
                });
    }

    private static final class Holder {
        private static final LockConfigHelper instance = new LockConfigHelper();
    }
}
