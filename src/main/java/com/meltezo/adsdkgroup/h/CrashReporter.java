/*
 * Starts the Bugly crash-reporting library with a strategy whose callback reports each crash's
 * message and type through SdkHit before the library handles it. The third argument, false, is
 * passed as the library's debug flag.
 */
package com.meltezo.adsdkgroup.h;

import android.app.Application;

import com.meltezo.adsdkgroup.hit.SdkHit;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReporter {

    public static void init(Application application, String buglyAppId) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                SdkHit.appCrash(errorMessage, crashType);
                // An empty map adds no extra key-value info to the crash report.
                return new LinkedHashMap<>(); // 返回扩展信息
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                // Attaches a fixed UTF-8 byte payload; if encoding fails, no extra data is
                // attached.
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        CrashReport.initCrashReport(application, buglyAppId, false, strategy);
    }

}
