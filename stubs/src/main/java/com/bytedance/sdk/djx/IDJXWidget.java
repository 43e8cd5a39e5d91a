// Stand-in for the Pangle short-drama SDK widget com.bytedance.sdk.djx.IDJXWidget (not served by Maven Central).
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {

    Fragment getFragment();

    void destroy();
}
