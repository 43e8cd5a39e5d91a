/*
 * Sends tracking events, each tagged with an ad_action from AdActions, through HitProperty or
 * HitBuilder under the hit name "AdData" or "AppData". Most events carry a product name and a
 * minus value, the milliseconds elapsed since LockConfigHelper.launchTime. Loading, login and home
 * events are sent only once per process, guarded by static flags. Usage time is measured between
 * successive reportAppUse calls through the shared appUseStartTime.
 */
package com.meltezo.adsdkgroup.k;

import android.annotation.SuppressLint;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.analytics.HitBuilder;
import com.meltezo.adsdkgroup.state.AdItem;
import com.meltezo.adsdkgroup.mid.req.QuanxianTypeEnums;

public class AdTracker {

    /**
     * Start of the current usage interval in epoch milliseconds; it is 0 until the first
     * reportAppUse call and moves forward on each later call.
     */
    public static long appUseStartTime;
    /**
     * Once-only guards for reportAppLoading, reportWxLogin and reportAppHome; each is set only
     * after its send, so an exception while building or sending leaves it false and a later call
     * tries again.
     */
    private static boolean loadingReported;
    private static boolean wxLoginReported;
    private static boolean appHomeReported;

    /**
     * 实名打点
     */
    public static void reportRealName() {
        // Errors while building or sending are only logged, so callers never see them.
        try {
            HitProperty.hit("AdData")
                    .put("ad_action", AdActions.shimin)
                    .put("minus", System.currentTimeMillis() - LockConfigHelper.launchTime)
                    .put("product", SdkManager.getInstance().getUserProperty().getProduct())
                    .send();
            AdLog.logDebug("adSdk 实名埋点 ");
        } catch (Exception e) {
            AdLog.logDebugWithJson("adSdk appuse error ", e);
        }
    }

    /**
     * 应用时长打点
     */
    public static void reportAppUse(String product) {
        try {
            // The first call has no start time yet, so it uses the current time and reports a
            // zero-length interval.
            if (appUseStartTime <= 0) {
                appUseStartTime = System.currentTimeMillis();
            }
            long lastStartTime = appUseStartTime;
            long currentTm = System.currentTimeMillis();
            // Example: a start of 1000 ms and a current time of 61000 ms give minus 60000, and the
            // log reads 60 秒.
            long diff = currentTm - lastStartTime;
            HitProperty.hit("AdData")
                    .put("ad_action", AdActions.appUseTm)
                    .put("product", SdkManager.getInstance().getUserProperty().getProduct())
                    .put("extend1", lastStartTime)
                    .put("extend2", currentTm)
                    .put("extend3", product)
                    .put("minus", diff)
                    .send();
            // Moving the start to now makes the next call measure only the time since this one.
            appUseStartTime = currentTm;
            AdLog.logDebug("adSdk appuse 埋点 " + diff / 1000 + " 秒");
        } catch (Exception e) {
            AdLog.logDebugWithJson("adSdk appuse error ", e);
        }
    }

    public static void reportAreaUs(AdItem adReport, String info) {
        HitBuilder h = HitBuilder.create("AppData").put("ad_action", AdActions.areaUs);
        if (adReport != null) {
            h.put("product", LockConfigHelper.getInstance().product);
        }
        // The product comes from LockConfigHelper whether or not adReport is given, and the info
        // text goes into extend6.
        h.put("product", LockConfigHelper.getInstance().product).put("extend6", info).send();
    }

    public static void reportGuiDspResult(String channelData, String dspName) {
        // channelData goes to extend1 and dspName to extend2, with the user id added through
        // putValue.
        HitBuilder.create("AppData").put("ad_action", AdActions.guiDspRst)
                .put("product", LockConfigHelper.getInstance().product)
                .put("extend1", channelData)
                .putValue("userId", SdkManager.getInstance().getUserProperty().getUserid())
                .put("extend2", dspName)
                .send();
    }

    public static void reportGuiDsp(String isReq, String errorMessage) {
        // isReq goes to extend1 and the error message to extend2, with the user id added through
        // putValue.
        HitBuilder.create("AppData").put("ad_action", AdActions.guiDsp)
                .put("product", LockConfigHelper.getInstance().product)
                .put("extend1", isReq)
                .putValue("userId", SdkManager.getInstance().getUserProperty().getUserid())
                .put("extend2", errorMessage)
                .send();
    }

    public static void reportAppHome(String product) {
        // Only the first call per process sends; later calls return at once.
        if (appHomeReported) {
            return;
        }
        long startTime = LockConfigHelper.launchTime;
        long currentTime = System.currentTimeMillis();
        long minus = currentTime - startTime;
        HitBuilder.create("AppData").put("ad_action", AdActions.appHome)
                .put("product", product)
                .putValue("minus", minus)
                .send();
        appHomeReported = true;
    }

    public static void reportAppLoading(String product) {
        if (loadingReported) {
            return;
        }
        long startTime = LockConfigHelper.launchTime;
        long currentTime = System.currentTimeMillis();
        long minus = currentTime - startTime;
        HitBuilder.create("AdData").put("ad_action", AdActions.appLoading)
                .putValue("minus", minus)
                .put("product", product)
                .send();
        loadingReported = true;
    }

    @SuppressLint("WrongConstant")
    public static void reportLockNew(
            Boolean lockWall,
            Boolean notfull,
            String info
    ) {
        HitBuilder h = HitBuilder.create("AppData").put("ad_action", AdActions.lockNew);
        // When lockWall is present, the two flags go to extend1 and extend2 and info goes to
        // extend3; a null lockWall sends only info, in extend6.
        if (lockWall != null) {
            h.put("product", LockConfigHelper.getInstance().product).putFlag("extend1", lockWall)
                    .putFlag("extend2", notfull).put("extend3", info).send();
        } else {
            h.put("product", LockConfigHelper.getInstance().product).put("extend6", info).send();
        }
    }

    public static void reportLockUser(Boolean lockProduct, String info) {
        HitBuilder h = HitBuilder.create("AppData").put("ad_action", AdActions.lockUser);
        // A present lockProduct is sent alone in extend1 and info is left out; a null lockProduct
        // sends info in extend6.
        if (lockProduct != null) {
            h.put("product", LockConfigHelper.getInstance().product)
                    .putFlag("extend1", lockProduct).send();
        } else {
            h.put("product", LockConfigHelper.getInstance().product).put("extend6", info).send();
        }
    }

    public static void reportPermission(QuanxianTypeEnums type, boolean isOpen, String pkg) {
        long startTime = LockConfigHelper.launchTime;
        long currentTime = System.currentTimeMillis();
        long minus = currentTime - startTime;
        // extend1 takes the enum's name field, and pkg is sent as the product.
        HitBuilder.create("AppData").put("ad_action", AdActions.quanxian).put("extend1", type.name)
                .putFlag("extend2", isOpen).putValue("minus", minus).put("product", pkg)
                .send();
    }

    public static void reportWxLogin(String wxPage) {
        if (wxLoginReported) {
            return;
        }
        long startTime = LockConfigHelper.launchTime;
        long currentTime = System.currentTimeMillis();
        long minus = currentTime - startTime;
        HitBuilder.create("AppData").put("ad_action", AdActions.wxLogin)
                .put("ad_page", wxPage).putValue("minus", minus)
                .put("product", LockConfigHelper.getInstance().product)
                .send();
        wxLoginReported = true;
    }

    /**
     * Unlike reportWxLogin, this has no once-only guard and sends on every call.
     */
    public static void reportWxPage() {
        long startTime = LockConfigHelper.launchTime;
        long currentTime = System.currentTimeMillis();
        long minus = currentTime - startTime;
        HitBuilder.create("AppData").put("ad_action", AdActions.wxPage).putValue("minus", minus)
                .put("product", LockConfigHelper.getInstance().product)
                .send();
    }

}
