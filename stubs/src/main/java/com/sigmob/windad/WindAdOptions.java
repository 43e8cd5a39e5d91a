// Stand-in for Sigmob's ad SDK com.sigmob.windad.WindAdOptions (not served by Maven Central).
// Only the members SigmobInitializer calls.
package com.sigmob.windad;

public class WindAdOptions {

    private final String appId;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setCustomController(WindCustomController controller) {
    }
}
