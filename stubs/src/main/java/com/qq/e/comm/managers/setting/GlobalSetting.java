// Stand-in for Tencent GDT SDK's com.qq.e.comm.managers.setting.GlobalSetting (not served by Maven Central).
// Only the member the app calls, the privacy switches (a no-op here).
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }
}
