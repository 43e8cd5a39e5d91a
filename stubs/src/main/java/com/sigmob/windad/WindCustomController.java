// Stand-in for Sigmob's ad SDK com.sigmob.windad.WindCustomController (not served by Maven Central):
// the app's answers to the SDK's device-data questions; only the members SigmobInitializer overrides.
package com.sigmob.windad;

public abstract class WindCustomController {

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }
}
