/*
 * Initializes the iQiyi ad SDK with an app id and name. When SdkManager has a custom controller,
 * device identifiers and location are supplied through a QyCustomMade override; with no
 * controller, no override is set. Exceptions from building or init are logged by message only.
 */
package com.meltezo.adsdkgroup.init;

import android.app.Application;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.model.AdAuthCustomerController;
import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QyLocation;
import com.mcto.sspsdk.QySdk;
import com.mcto.sspsdk.QySdkConfig;
import com.vivo.mobilead.model.VLocation;

public class QiyiInitializer {


    public static void init(Application application, String aqyAppId, String aqyAppName) {
        try {
            // Captured by the anonymous class below, so it must stay effectively final. Each
            // getter asks it again on every call.
            AdAuthCustomerController controller = SdkManager.getInstance().getCustomController();
            QySdkConfig.Builder builder = QySdkConfig
                    .newAdConfig()
                    .appId(aqyAppId)
                    .appName(aqyAppName);
            builder.debug(AdLog.debugEnabled);
            if (controller != null) {
                builder.qyCustomMade(new QyCustomMade() {
                    @Override
                    public String getDevAndroidId() {
                        return controller.getAndroidId();
                    }

                    @Override
                    public String getDevImei() {
                        return controller.getImei();
                    }

                    @Override
                    public String getDevMac() {
                        return controller.getMacAddress();
                    }

                    @Override
                    public String getOaid() {
                        return controller.getDevOaid();
                    }

                    @Override
                    public QyLocation getQyLocation() {
                        // Converts vivo's VLocation into QyLocation, latitude first and then
                        // longitude. A null location from the controller is passed on as null.
                        VLocation location = controller.getLocation();
                        if(location != null) {
                            return new QyLocation(location.getLat(), location.getLng());
                        }
                        return null;
                    }

                    @Override
                    public String getUserType() {
                        // Keeps the default user type of QyCustomMade.
                        return super.getUserType();
                    }

                    @Override
                    public String getWifiSSID() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneAndroidId() {
                        // All four isCanUse flags return false, so the SDK is told not to read
                        // Android ID, IMEI, MAC or Wi-Fi SSID from the phone itself. The values it
                        // is offered are the ones from the getters above.
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneIMEI() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneMacAddress() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneWifiSSID() {
                        return false;
                    }
                });
            }
            QySdk.init(application, builder.build());
            // The version in this log text is a fixed string and is not read from the SDK.
            AdLog.logDebug("adSdk aqy sdkinit success " + aqyAppId + ":" + aqyAppName + " qiyiversion:1.9.005");

        } catch (Exception ex) {
            AdLog.logDebugWithJson("adSdk aqy init error ", ex.getMessage());
        }

    }
}
