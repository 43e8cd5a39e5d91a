// Stand-in for iQIYI's ad SDK com.mcto.sspsdk.QySdk (not served by Maven Central).
// Only the member QiyiInitializer calls: init checks the config.
package com.mcto.sspsdk;

import android.content.Context;

public class QySdk {

    public static void init(Context context, QySdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || sdkConfig.getAppId() == null || sdkConfig.getAppId().isEmpty()) {
            throw new IllegalArgumentException("QySdk.init needs a context and an appId");
        }
    }
}
