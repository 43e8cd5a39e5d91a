/*
 * Initializes the Baidu mobile ads SDK with an app id and a fixed download-dialog style, then sets
 * its device-id permission from SdkManager.defaultEnabled. Errors are logged by message only.
 */
package com.meltezo.adsdkgroup.init;

import android.app.Application;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.h.AdLog;

public class BaiduInitializer {


    public static void init(Application application, String appid) {
        try {
            BDAdConfig.Builder builder = new BDAdConfig.Builder()
                    .setAppsid(appid)
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0)
                            .setDlDialogAnimStyle(0)
                            .build());
            // HTTPS is switched off only while debug logging is on.
            if(AdLog.debugEnabled){
                builder.setHttps(false);
            }
            builder.build(application).init();
            // Runs after init, so the permission is applied to an SDK that has already started.
            MobadsPermissionSettings.setPermissionReadDeviceID(SdkManager.defaultEnabled);
        } catch (Exception ex) {
            AdLog.logDebugWithJson("adSdk baidu init error ", ex.getMessage());
        }
    }
}
