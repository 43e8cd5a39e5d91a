// Stand-in for ByteDance's attribution SDK com.bytedance.applog.IAppLogInstance (not served by Maven Central):
// the AppLog instance that AppLog.getInstance() hands to the conversion SDK.
package com.bytedance.applog;

import android.content.Context;

public interface IAppLogInstance {

    void init(Context context, InitConfig config);
}
