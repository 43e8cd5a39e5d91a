// Stand-in for Tencent GDT (优量汇) SDK's com.qq.e.comm.managers.GDTAdSdk, which Maven Central does not serve.
// Only the members the app calls: initWithoutStart records the app id; no network is contacted.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static Context context;
    private static String appId;

    public static void initWithoutStart(Context ctx, String id) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appId = id;
    }
}
