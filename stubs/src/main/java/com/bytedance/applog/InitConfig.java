// Stand-in for ByteDance's attribution SDK com.bytedance.applog.InitConfig (not served by Maven Central).
// Only the members AttributionInitializer calls.
package com.bytedance.applog;

public class InitConfig {

    private final String aid;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setAutoTrackEnabled(boolean enabled) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setOaidEnabled(boolean enabled) {
    }

    public void setAndroidIdEnabled(boolean enabled) {
    }

    public void setImeiEnable(boolean enable) {
    }
}
