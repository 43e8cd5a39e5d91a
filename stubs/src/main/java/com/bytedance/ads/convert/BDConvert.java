// Stand-in for ByteDance's conversion SDK com.bytedance.ads.convert.BDConvert (not served by Maven Central).
// Only the member AttributionInitializer calls: init links the conversion tracking to the AppLog instance.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.IAppLogInstance;

public class BDConvert {

    private static final BDConvert INSTANCE = new BDConvert();

    private Context context;
    private IAppLogInstance appLog;

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IAppLogInstance appLog) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appLog = appLog;
    }
}
