// Stand-in for Pangle/穿山甲 (ByteDance) ad SDK entry com.bytedance.sdk.openadsdk.TTAdSdk (not served by Maven Central).
// Only the members the app calls: init keeps the config, start reports ready (or a failure when init was not
// called) through the Callback, posted to the main thread; updateAdConfig is a no-op.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    public interface Callback {

        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return "5.9.0.0-stub";
        }
    };

    private static Context appContext;
    private static TTAdConfig adConfig;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public static void init(Context context, TTAdConfig config) {
        appContext = context == null ? null : context.getApplicationContext();
        adConfig = config;
    }

    public static void start(final Callback callback) {
        final boolean ok = appContext != null && adConfig != null
                && adConfig.getAppId() != null && !adConfig.getAppId().isEmpty();
        if (callback == null) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.success();
                } else {
                    callback.fail(4000, "init must be called with an appId before start");
                }
            }
        };
        // Like the SDK, the answer comes later on the main thread, after the caller's own setup.
        new Handler(Looper.getMainLooper()).post(report);
    }

    public static void updateAdConfig(TTAdConfig config) {
    }
}
