// Stand-in for the Pangle short-drama SDK home params com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams
// (not served by Maven Central).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public final class DJXWidgetDramaHomeParams {

    private boolean showBackBtn;

    private DJXWidgetDramaHomeParams() {
    }

    public static DJXWidgetDramaHomeParams obtain(DJXDramaDetailConfig detailConfig) {
        return new DJXWidgetDramaHomeParams();
    }

    public DJXWidgetDramaHomeParams showBackBtn(boolean showBackBtn) {
        this.showBackBtn = showBackBtn;
        return this;
    }

    /**
     * The listener is dropped, so onItemClick is never called in this stub, unlike the SDK.
     */
    public DJXWidgetDramaHomeParams listener(IDJXDramaHomeListener listener) {
        return this;
    }

    public boolean isShowBackBtn() {
        return showBackBtn;
    }
}
