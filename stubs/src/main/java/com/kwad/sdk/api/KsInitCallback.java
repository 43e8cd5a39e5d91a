// Stand-in for Kuaishou's ad SDK com.kwad.sdk.api.KsInitCallback (not served by Maven Central): the init result.
package com.kwad.sdk.api;

public interface KsInitCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
