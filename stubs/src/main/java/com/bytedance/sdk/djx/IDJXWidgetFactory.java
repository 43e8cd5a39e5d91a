// Stand-in for the Pangle short-drama SDK widget factory (not served by Maven Central); only createDramaHome.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;

public interface IDJXWidgetFactory {

    /**
     * Returns null while the SDK has not started.
     */
    IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params);
}
