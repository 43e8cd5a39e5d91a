// Stand-in for OPPO (HeyTap) ad SDK's com.heytap.msp.mobad.api.MobAdManager (not served by Maven Central).
// Only the members SdkManager calls: init checks its arguments and answers through the listener.
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        if (context == null || appId == null || appId.isEmpty()) {
            if (listener != null) {
                listener.onFailed("context or appId is empty");
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public String getSdkVerName() {
        return "5.6.0-stub";
    }
}
