/*
 * Builds one AppData hit with ad_action mid_er and sends it, with the arguments in fixed slots.
 * extend1 holds the type's name and extend2 the message. extend3 to extend8 hold user id, device
 * id, oaid, app version, OS version and channel, and product is sent under its own key.
 */
package com.meltezo.adsdkgroup;

import android.content.Context;

import com.meltezo.adsdkgroup.analytics.HitBuilder;
import com.meltezo.adsdkgroup.hit.MidErType;

/**
 * Error hits ("AppData", ad_action mid_er) the app sends about its own flows.
 */
public class HitReporter {

    public static void reportError(Context context, MidErType type, String product, String userId,
                                   String deviceId, String oaid, String appVersion, String osVersion,
                                   String channel, String message) {
        HitBuilder.create("AppData")
                .put("ad_action", "mid_er")
                .put("extend1", type.name())
                .put("extend2", message)
                .put("extend3", userId)
                .put("extend4", deviceId)
                .put("extend5", oaid)
                .put("extend6", appVersion)
                .put("extend7", osVersion)
                .put("extend8", channel)
                .put("product", product)
                .send();
    }
}
