// Stand-in for Kuaishou's ad SDK com.kwad.sdk.api.KsCustomController (not served by Maven Central):
// the app's answers to the SDK's device-data questions; only the members the app overrides.
package com.kwad.sdk.api;

public abstract class KsCustomController {

    public boolean canReadLocation() {
        return true;
    }

    public boolean canUseNetworkState() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
