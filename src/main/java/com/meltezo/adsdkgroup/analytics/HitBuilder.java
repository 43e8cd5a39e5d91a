/*
 * Builds one analytics event as a name plus a JSON property map and hands it to the SensorsDataAPI
 * tracker. Callers chain create, then any of put, putValue and putFlag, then send. send runs
 * trackEvent through TaskRunner, and trackEvent merges the shared device and app fields into the
 * same map just before tracking. A JSON failure on a put is printed and the chain carries on, so a
 * bad entry drops only that property.
 */
package com.meltezo.adsdkgroup.analytics;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.k.AppInfo;
import com.meltezo.adsdkgroup.loader.HttpManager;
import com.meltezo.adsdkgroup.utils.TaskRunner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class HitBuilder {


    private String           eventName;
    /**
     * Holds caller values and, later, the common fields in one object. Common fields are written
     * last, so a caller value under the same key, such as "product", is overwritten.
     */
    private JSONObject properties;

    private HitBuilder(String eventName) {
        this.eventName = eventName;
        properties = new JSONObject();
    }

    public static HitBuilder create(String eventName) {
        return new HitBuilder(eventName);
    }

    /**
     * Every field is read from the AppInfo singleton at the moment of tracking, not when the
     * builder was created.
     */
    private HitBuilder addCommonProperties() {
        try {
            properties.put("userId", AppInfo.getInstance().userId);
            properties.put("os", "android");
            properties.put("appId", AppInfo.getInstance().appId);
            properties.put("os_version", AppInfo.getInstance().osVersion);
            properties.put("timestampClient", System.currentTimeMillis());
            properties.put("app_version", AppInfo.getInstance().appVersion);
            properties.put("channel", AppInfo.getInstance().channel);
            properties.put("product", AppInfo.getInstance().product);
            properties.put("oaid", AppInfo.getInstance().oaid);
            properties.put("android_id", AppInfo.getInstance().androidId);
            properties.put("sdk_version", SdkManager.getInstance().getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
            AdLog.logDebug("adSdk 错误 " + e.getMessage());
        }
        return this;
    }

    public HitBuilder putValue(String key, long value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * With Android's org.json, putting a null Boolean removes the key instead of storing a null
     * entry.
     */
    public HitBuilder putFlag(String key, Boolean value) {
        try { properties.put(key, value); } catch (JSONException e) { e.printStackTrace();
        }
        return this;
    }

    public HitBuilder put(String key, String value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void send() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The tracker flushes at once only when HttpManager reports the app context as
                // debuggable; otherwise the event stays in the tracker's queue.
                trackEvent(HttpManager.isDebugable(AppInfo.getInstance().context));
            }
        });
    }

    /**
     * Calling this twice adds the common fields again, refreshing values such as timestampClient,
     * and tracks the event a second time.
     */
    public void trackEvent(boolean sync) {
        addCommonProperties();
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(AppInfo.getInstance().context);
        // With no tracker instance the event is dropped after a debug log, with no error raised.
        if (api == null){
            AdLog.logDebug("adSdk 空 "+api);
            return;
        }
        api.track(eventName, properties);

        if(sync) {
            api.flush();
        }
    }
}
