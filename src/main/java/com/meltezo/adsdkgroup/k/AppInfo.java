/*
 * Keeps one shared AppInfo whose public fields are rewritten on every getInstance call from
 * SdkManager, the user property and the lock service. The context comes from SdkManager, else from
 * the lock service. The active channel wins over the channel code, and the user property's product
 * wins over the lock service's.
 */
package com.meltezo.adsdkgroup.k;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.hit.UserProperty;

/**
 * The app facts every hit carries. getInstance reads them afresh from SdkManager (context, channel
 * and the user property) and from the lock service's product, so they follow login and refreshes.
 */
public class AppInfo {

    public Context context;
    public String appId;
    public String appVersion;
    public String channel;
    public String product;
    public String userId;
    public String oaid;
    public String androidId;
    public String osVersion;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        AppInfo info = Holder.instance;
        info.refresh();
        return info;
    }

    private synchronized void refresh() {
        SdkManager sdk = SdkManager.getInstance();
        // LockConfigHelper.init stores the application context, so it can serve before SdkManager
        // has a context.
        context = sdk.getContext() != null ? sdk.getContext() : LockConfigHelper.getInstance().getContext();
        osVersion = Build.VERSION.RELEASE;
        channel = sdk.getChannelCode();
        product = LockConfigHelper.getInstance().product;
        UserProperty p = sdk.getUserProperty();
        // Without a user property, appId, oaid, androidId and userId keep whatever an earlier
        // refresh set, or null.
        if (p != null) {
            appId = p.getAppid();
            oaid = p.getOaid();
            androidId = p.getAndroidId();
            userId = String.valueOf(p.getUserid());
            if (p.getProduct() != null) {
                product = p.getProduct();
            }
            if (p.getActiveChannel() != null) {
                channel = p.getActiveChannel();
            }
        }
        // The version is read once and cached. A failed lookup stores "" so it is not retried,
        // while a null context leaves it null for the next refresh to try.
        if (appVersion == null && context != null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = pi.versionName;
            } catch (Exception e) {
                appVersion = "";
            }
        }
    }

    private static final class Holder {
        private static final AppInfo instance = new AppInfo();
    }
}
