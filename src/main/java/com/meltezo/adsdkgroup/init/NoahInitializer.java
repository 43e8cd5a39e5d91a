/*
 * Starts the Noah ad SDK with an app key, a settings callback that supplies the OAID, and a global
 * config whose debug flag follows AdLog. On success it logs the key and the SDK version. Any
 * exception is logged and swallowed.
 */
package com.meltezo.adsdkgroup.init;

import android.app.Application;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.h.AdLog;
import com.noah.api.GlobalConfig;
import com.noah.api.NoahSdk;
import com.noah.api.NoahSdkConfig;

public class NoahInitializer {

    public static void init(Application application, String appKey) {
        try {
            NoahSdkConfig noahSdkConfig = new NoahSdkConfig.Builder()
                    .setAppKey(appKey)
                    .setOuterSettings(new NoahSdkConfig.NoahOuterSettings() {
                        @Override
                        public String getOAID() {
                            // 获取 oaid
                            return SdkManager.getInstance().getUserProperty().getOaid();
                        }

                        @Override
                        public String getOAID2() {
                            return SdkManager.getInstance().getUserProperty().getOaid();
                        }
                    })
                    .build();
            GlobalConfig globalConfig = new GlobalConfig.Builder()
                    // 设置为是否需要开启debug
                    .setDebug(AdLog.debugEnabled)
                    .build();
            NoahSdk.init(application, noahSdkConfig, globalConfig);

            AdLog.logDebug("adSdk alisdk 初始化成功 {" + appKey + "} versionis " + NoahSdk.getSdkVersionName());
        } catch (Exception e) {
            AdLog.logDebugWithJson("adSdk 阿里SDK初始化错误", e);
        }
    }
}
