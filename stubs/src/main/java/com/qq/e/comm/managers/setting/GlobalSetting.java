// Stand-in for Tencent GDT SDK's com.qq.e.comm.managers.setting.GlobalSetting (not served by Maven Central).
// Only the member the app calls: it keeps the privacy switches it is given.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {

    private static final Map<String, Boolean> privacyInfo = new HashMap<>();

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        if (info != null) {
            privacyInfo.putAll(info);
        }
    }
}
