/*
 * Starts the Sigmob WindAds SDK with an app id and key. Its custom controller allows Android ID
 * use and supplies Android ID, OAID and IMEI from the user properties. The SDK version is logged
 * after startup, and exceptions are logged by message.
 */
package com.meltezo.adsdkgroup.init;

import android.app.Application;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.h.AdLog;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

public class SigmobInitializer {

    public static void init(Application application, String appId, String appKey) {
        try {
            WindAds ads = WindAds.sharedAds();

            WindAdOptions options = new WindAdOptions(appId, appKey);
            // Each getter reads the user properties on every call, so values set after startup are
            // returned.
            options.setCustomController(new WindCustomController() {
                @Override
                public boolean isCanUseAndroidId() {
                    return true;
                }

                @Override
                public String getAndroidId() {
                    return SdkManager.getInstance().getUserProperty().getAndroidId();
                }

                @Override
                public String getDevOaid() {
                    return SdkManager.getInstance().getUserProperty().getOaid();
                }

                @Override
                public String getDevImei() {
                    return SdkManager.getInstance().getUserProperty().getImei();
                }
            });
            ads.startWithOptions(application, options);
            AdLog.logDebug("adSdk sigmob 版本号为 " + WindAds.getVersion());
        } catch (Exception ex) {
            AdLog.logDebugWithJson("adSdk baidu init error ", ex.getMessage());
        }
    }

}
