// Stand-in for ByteDance's attribution SDK com.bytedance.applog.AppLog (not served by Maven Central).
// Only the members AttributionInitializer calls: init checks the app id.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    private static final IAppLogInstance INSTANCE = new IAppLogInstance() {
        @Override
        public void init(Context context, InitConfig initConfig) {
            if (context == null || initConfig == null || initConfig.getAid() == null || initConfig.getAid().isEmpty()) {
                throw new IllegalArgumentException("AppLog.init needs a context and an aid");
            }
        }
    };

    public static IAppLogInstance getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, InitConfig config) {
        INSTANCE.init(context, config);
    }

    public static void setEncryptAndCompress(boolean enable) {
    }
}
