// Stand-in for OPPO (HeyTap) ad SDK's com.heytap.msp.mobad.api.listener.IInitListener (not served by Maven Central).
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {

    void onSuccess();

    void onFailed(String message);
}
