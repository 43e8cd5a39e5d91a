// Stand-in for vivo's ad SDK com.vivo.mobilead.manager.VivoAdManager (not served by Maven Central).
// Only the members SdkManager calls: init checks the media id and answers through the callback.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (application == null || config == null || config.getMediaId() == null || config.getMediaId().isEmpty()) {
            if (callback != null) {
                callback.failed(new VivoAdError(402111, "application or media id is empty"));
            }
            return;
        }
        if (callback != null) {
            callback.suceess();
        }
    }
}
