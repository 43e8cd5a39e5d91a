// Stand-in for the Pangle short-drama SDK drama home listener (not served by Maven Central); the host overrides it.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.Map;

public abstract class IDJXDramaHomeListener {

    public void onItemClick(DJXDrama drama, Map<String, Object> extraData) {
    }
}
