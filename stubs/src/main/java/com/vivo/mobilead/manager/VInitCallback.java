// Stand-in for vivo's ad SDK com.vivo.mobilead.manager.VInitCallback (not served by Maven Central).
// The method names are the SDK's own, "suceess" included.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {

    void suceess();

    void failed(VivoAdError error);
}
