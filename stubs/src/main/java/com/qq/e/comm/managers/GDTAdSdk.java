// Stand-in for Tencent GDT (优量汇) SDK's com.qq.e.comm.managers.GDTAdSdk, which Maven Central does not serve.
// Only the member the app calls: initWithoutStart (a no-op here); no network is contacted.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void initWithoutStart(Context ctx, String id) {
    }
}
