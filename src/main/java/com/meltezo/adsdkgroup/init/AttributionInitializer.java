/*
 * Starts the ByteDance AppLog attribution SDK using the active channel from the user properties
 * and links BDConvert to it. It then sends an "AppData" analytics event that records the setup.
 * Any exception in these steps is logged and swallowed, so app startup continues.
 */
package com.meltezo.adsdkgroup.init;

import android.app.Application;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.k.AdActions;
import com.meltezo.adsdkgroup.k.AppInfo;
import com.meltezo.adsdkgroup.analytics.HitBuilder;

public class AttributionInitializer {

    public static void init(Application application, String toutiaoAppId) {
        try {
            InitConfig config = new InitConfig(toutiaoAppId, SdkManager.getInstance().getUserProperty().getActiveChannel());
            config.setUriConfig(0);
            config.setAutoTrackEnabled(false);
            config.setLogEnable(false);
            AppLog.setEncryptAndCompress(true);
            //玩法上报
            config.setEnablePlay(true);
            config.setOaidEnabled(true);
            config.setAndroidIdEnabled(true);
            config.setImeiEnable(true);

            // BDConvert is bound to the AppLog instance before AppLog.init applies the config
            // built above.
            com.bytedance.ads.convert.BDConvert.getInstance().init(application, AppLog.getInstance());

            AppLog.init(application, config);
            // Sent only after init succeeds. Its "product" value is replaced anyway by the common
            // fields that HitBuilder adds when tracking.
            HitBuilder.create("AppData")
                    .put("ad_action", AdActions.ttGy)
                    .put("product", AppInfo.getInstance().product)
                    .put("extend1", toutiaoAppId)
                    .send();
            AdLog.logDebug("adSdk 穿山甲归因sdk 初始化完成 " + toutiaoAppId);
        } catch (Exception ex) {
            AdLog.logDebugWithJson("adSdk 穿山甲归因sdk 错误 ", ex);
        }
    }

}
