// Stand-in for ByteDance's attribution SDK com.bytedance.applog.InitConfig (not served by Maven Central).
// Only the members AttributionInitializer calls.
package com.bytedance.applog;

public class InitConfig {

    private final String aid;
    private final String channel;
    private int uriConfig;
    private boolean autoTrackEnabled = true;
    private boolean logEnable;
    private boolean enablePlay;
    private boolean oaidEnabled = true;
    private boolean androidIdEnabled = true;
    private boolean imeiEnable = true;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        this.autoTrackEnabled = enabled;
    }

    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }

    public void setEnablePlay(boolean enable) {
        this.enablePlay = enable;
    }

    public void setOaidEnabled(boolean enabled) {
        this.oaidEnabled = enabled;
    }

    public void setAndroidIdEnabled(boolean enabled) {
        this.androidIdEnabled = enabled;
    }

    public void setImeiEnable(boolean enable) {
        this.imeiEnable = enable;
    }
}
