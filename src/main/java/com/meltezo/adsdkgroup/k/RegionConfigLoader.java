/*
 * Fetches region and lock configuration for the host app. requestLockConfig works out which
 * candidate product packages are installed, fills the request with them, the base URL and a lock
 * flag, and passes it to LockConfigHelper.requestLock. requestRestrictedRegion sends a GET request
 * to the adfg endpoint, parses the response into a RegionResult and hands it to the callback. A
 * network failure goes to onFailed and is also recorded as an area tracking event.
 */
package com.meltezo.adsdkgroup.k;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.callback.Callback;
import com.meltezo.adsdkgroup.state.LockConfig;
import com.meltezo.adsdkgroup.state.RegionResult;
import com.meltezo.adsdkgroup.packagecheck.PackageFilter;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.mid.req.MidRequest;
import com.meltezo.adsdkgroup.utils.RxUtils;
import com.noah.apm.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RegionConfigLoader {

    public static void requestLockConfig(Context context, MidRequest request, Set<String> productEnums, String baseUrl, Callback<LockConfig> callback) {
        Set<String> interPackageSet = new HashSet<>();
        // When no product set is given, the request's own lock packages string is turned into a
        // set instead; if that is also empty, the package list stays empty.
        if (productEnums == null || productEnums.size() == 0) {
            String lockPackages = request.getLockPackages();
            productEnums = LockConfigHelper.toSet(lockPackages);
        }
        if (productEnums != null && productEnums.size() > 0) {
            // Only the candidates that PackageFilter returns as installed end up in the package
            // list.
            interPackageSet = PackageFilter.filterInstalled(context, productEnums);
        }

        LockConfigHelper inst = LockConfigHelper.getInstance();
        boolean isVp = LockConfigHelper.isVp(context);
        // Joined with commas in set iteration order, so {a, b} becomes "a,b"; an empty set gives
        // an empty string.
        String pkgStr = String.join(",", interPackageSet);
        // The lock flag can only be turned on here: it stays true if it was already set, and it
        // becomes true when isVp holds.
        request.setLockAdUs(request.isLockAdUs() || isVp);
        request.setBaseUrl(baseUrl);
        request.setPkgList(pkgStr);
        AdLog.logDebug("adSdk lockubfi MidService isLockAdUs "+"getProduct " + JSON.toJSONString(request));
        inst.requestLock(request, callback);
    }

    public static void requestRestrictedRegion(
            final Context context, String baseUrl,
            final String product, String channel, String appVersion,
            final Callback<RegionResult> callback) {
        String base = LockConfigHelper.defaultBaseUrl;
        // A null or empty baseUrl falls back to LockConfigHelper.defaultBaseUrl.
        String url = (baseUrl != null && baseUrl.length() > 0) ? baseUrl : base;
        Map<String, String> params = LockConfigHelper.getInstance().getParams();
        // Product, channel and app version go into params only when they are non-empty, while
        // sdkVersion is always added.
        if (StringUtils.isNotEmpty(product)) {
            params.put("product", product);
        }
        if (StringUtils.isNotEmpty(channel)) {
            params.put("channel", channel);
        }
        if (StringUtils.isNotEmpty(appVersion)) {
            params.put("appVersion", appVersion);
        }
        params.put("sdkVersion", SdkManager.getInstance().getVersion());
        boolean isVp = LockConfigHelper.isVp(context.getApplicationContext());
        // Unlike params, the query string takes product, channel and appVersion as given, and also
        // adds isVp and the SDK version.
        String extendParams = "&isVp=" + isVp + "&appVersion=" + appVersion + "&sdkVersion=" + SdkManager.getInstance().getVersion();
        LockConfigHelper.getInstance().getHttpClient().getRequest(
                url + "/sf/adfg?product="+product+"&channel="+channel+"&os=android" + extendParams,
                params
        ).compose(RxUtils.<HashMap<String, Object>>applySchedulers())
                .subscribe(new ResponseObserver<HashMap<String, Object>>(null) {
                    @Override
                    public void onSuccess(HashMap<String, Object> responseClass) {
                        AdLog.logDebug("adSdk 调用受限区成功 " + JSON.toJSONString(responseClass));
                        // The status is expected to be a Double. Only 200 leads to parsing the
                        // data; any other status yields a result with only allowed set to false,
                        // which is still delivered through onSuccess.
                        if (((Double) responseClass.get("status")).equals(200.0d)) {
                            // Serializing data again and parsing it with fastjson gives typed
                            // getters, whatever map type the client produced.
                            JSONObject jo = JSON.parseObject(JSON.toJSONString(responseClass.get("data")));
                            // The limit value is read from the key named after the product itself.
                            Integer regionFlag = jo.getInteger(product);
                            JSONArray ja = jo.getJSONArray("lcPkgs");
                            Integer packageSwitch = jo.getInteger("pkgSw");
                            AdLog.logDebug("adSdk 首层返回 " + responseClass);
                            RegionResult regionResult = new RegionResult();
                            regionResult.setLimit(regionFlag);
                            // Only a pkgSw of exactly 1 allows; a missing pkgSw or any other value
                            // disallows.
                            if (packageSwitch != null && packageSwitch == 1) {
                                regionResult.setAllowed(true);
                            } else {
                                regionResult.setAllowed(false);
                            }
                            Set<String> packageList = new HashSet<>();
                            // Each lcPkgs entry must be a String; the set drops duplicates, and a
                            // missing or empty array yields an empty set.
                            if (ja != null && ja.size() > 0) {
                                for (Object s : ja) {
                                    packageList.add((String) s);
                                }
                            }
                            regionResult.setNames(packageList);
                            callback.onSuccess(regionResult);
                        } else {
                            RegionResult regionResult = new RegionResult();
                            regionResult.setAllowed(false);
                            callback.onSuccess(regionResult);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AdLog.logDebug("adSdk 调用受限区失败 " + e.getMessage());
                        // The failure reaches the caller first; then an area event is sent with
                        // the error message as extend6.
                        callback.onFailed(e.getMessage());
                        AdTracker.reportAreaUs(null, e.getMessage());
                    }
                });
    }

}
