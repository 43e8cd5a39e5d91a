// Stand-in for the Pangle short-drama SDK's drama home widget (not served by Maven Central): its fragment is a
// plain fragment (DramaHomeFragment); destroy drops it.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;

final class DramaHomeWidget implements IDJXWidget {

    private DramaHomeFragment fragment;

    DramaHomeWidget(DJXWidgetDramaHomeParams params) {
        fragment = DramaHomeFragment.newInstance(params);
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void destroy() {
        fragment = null;
    }
}
