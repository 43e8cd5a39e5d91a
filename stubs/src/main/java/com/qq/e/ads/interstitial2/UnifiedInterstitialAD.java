// Stand-in for Tencent GDT SDK's com.qq.e.ads.interstitial2.UnifiedInterstitialAD (not served by Maven Central).
// Only the member the app calls: the extras of a loaded ad, where the SDK puts its "request_id".
package com.qq.e.ads.interstitial2;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {

    private final Map<String, Object> extraInfo = new HashMap<>();

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
