/*
 * Builds full request URLs by putting a gateway or collection host in front of a path. When the
 * SDK manager is ready the production host is used; otherwise debug mode switches to the staging
 * host. For gatewayUrl, an overseas environment also forces the production host.
 */
package com.meltezo.adsdkgroup.h;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.m.EnvChecker;

public class ApiUrls {

    public static String gatewayUrl(String url) {
        if (SdkManager.getInstance().isReady() || EnvChecker.isOverseas()) {
            return "https://api.example" + url;
        }
        String host = "https://api.example";
        if (SdkManager.getInstance().isDebugMode()) {
            host = "http://staging.example/";
        }
        return host + url;
    }

    public static String apUrl(String url) {
        if (SdkManager.getInstance().isReady()) {
            return "https://collect.example/" + url;
        }
        String host = "https://collect.example/";
        if (SdkManager.getInstance().isDebugMode()) {
            host = "http://staging.example/";
        }
        return host + url;
    }

}
