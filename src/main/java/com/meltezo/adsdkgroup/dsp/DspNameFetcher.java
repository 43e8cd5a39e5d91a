/*
 * Fetches the user's dsp name with one GET to the mid platform's /sf/dsp endpoint and passes it to
 * the callback. The parameters start from a copy of the lock service's shared ones with the
 * product, plus the user id, oaid and channel when a user property is set. A "1" gui_dsp hit goes
 * out before the request, and only a transport error sends the "0" hit.
 */
package com.meltezo.adsdkgroup.dsp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.callback.Callback;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.k.AdTracker;
import com.meltezo.adsdkgroup.k.LockConfigHelper;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the mid platform which ad network (dsp) brought this user, e.g. "kuaishou",
 * "guangdiantong" or "baidu...". The request and its answer are reported as gui_dsp hits.
 */
public class DspNameFetcher {

    public static void fetch(final Callback<String> callback) {
        UserProperty p = SdkManager.getInstance().getUserProperty();
        // productParams returns a fresh map, so the puts below leave the shared parameters
        // untouched.
        Map<String, String> params = LockConfigHelper.getInstance().productParams();
        if (p != null) {
            params.put("userId", String.valueOf(p.getUserid()));
            // A null oaid or channel is sent as empty text rather than left out; with no user
            // property, none of the three keys is sent.
            params.put("oaid", p.getOaid() == null ? "" : p.getOaid());
            params.put("channel", p.getActiveChannel() == null ? "" : p.getActiveChannel());
        }
        AdTracker.reportGuiDsp("1", "");
        LockConfigHelper.getInstance().getHttpClient()
                .getRequest(LockConfigHelper.defaultBaseUrl + "/sf/dsp", params)
                .compose(RxUtils.<HashMap<String, Object>>applySchedulers())
                .subscribe(new ResponseObserver<HashMap<String, Object>>(null) {
                    @Override
                    public void onSuccess(HashMap<String, Object> response) {
                        // The data value is turned back into JSON text and parsed, so the Gson map
                        // can be read with fastjson's getters; data is null-checked before dspName
                        // is read.
                        JSONObject data = JSON.parseObject(JSON.toJSONString(response.get("data")));
                        String name = data == null ? null : data.getString("dspName");
                        // A non-200 status and a 200 answer without dspName both end here, with
                        // the status in the message, e.g. "dsp status 500.0", since Gson reads
                        // numbers as Double.
                        if (!ResponseObserver.isOk(response) || name == null) {
                            callback.onFailed("dsp status " + response.get("status"));
                            return;
                        }
                        AdLog.logDebug("adSdk dsp " + name);
                        callback.onSuccess(name);
                    }

                    // Also reached when onSuccess throws, because ResponseObserver.onNext routes
                    // that exception here; in that case the callback can hear both onSuccess and
                    // onFailed.
                    @Override
                    public void onFailure(Throwable e) {
                        AdLog.logDebug("adSdk dsp 失败 " + e.getMessage());
                        AdTracker.reportGuiDsp("0", e.getMessage());
                        callback.onFailed(e.getMessage());
                    }
                });
    }
}
