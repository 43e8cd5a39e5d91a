// Stand-in for the Pangle short-drama SDK entry com.bytedance.sdk.djx.DJXSdk (not served by Maven Central).
// Only the members the app calls: init keeps the context and config, start reports success (or a failure when
// init was not called) on the main thread, factory() creates the drama home widget once the SDK has started.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;

public final class DJXSdk {

    public interface StartListener {
        void onStartComplete(boolean success, String msg);
    }

    private static Context sContext;
    private static String sSettingFile;
    private static DJXSdkConfig sConfig;
    private static volatile boolean sStartSuccess;

    private static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        @Override
        public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
            if (!sStartSuccess) {
                return null;
            }
            return new DramaHomeWidget(params);
        }
    };

    private DJXSdk() {
    }

    public static void init(Context context, String settingFile, DJXSdkConfig config) {
        sContext = context.getApplicationContext();
        sSettingFile = settingFile;
        sConfig = config;
    }

    public static void start(final StartListener listener) {
        final boolean success = sContext != null && sSettingFile != null && sConfig != null;
        sStartSuccess = success;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStartComplete(success, success ? "success" : "init not called");
                }
            }
        });
    }

    public static boolean isStartSuccess() {
        return sStartSuccess;
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }
}
