// Stand-in for ByteDance's conversion SDK com.bytedance.ads.convert.BDConvert (not served by Maven Central).
// Only the member AttributionInitializer calls: init (a no-op here).
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.IAppLogInstance;

public class BDConvert {

    private static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IAppLogInstance appLog) {
    }
}
