/*
 * Sends "AdData" hits through HitProperty, each tagged with an ad_action and the product from the
 * current user property. As HitProperty.put sorts them, ints go in as long values and booleans as
 * flags.
 */
package com.meltezo.adsdkgroup.hit;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.hit.UserProperty;

/**
 * The SDK's ad hits ("AdData"): requests, shows and clicks of each ad position, and crashes.
 */
public class SdkHit {

    /**
     * Read on every hit, so a user property set later is picked up; before one is set, the product
     * is null.
     */
    private static String product() {
        UserProperty p = SdkManager.getInstance().getUserProperty();
        return p == null ? null : p.getProduct();
    }

    /**
     * A request of an ad position before its type is resolved, or of a full-screen type.
     */
    public static void hitReq(String action, int posId, String adid, String adPage, int adType) {
        HitProperty.hit("AdData")
                .put("ad_action", action)
                .put("product", product())
                .put("pos_id", posId)
                .put("ad_id", adid)
                .put("ad_page", adPage)
                .put("ad_type", adType)
                .send();
    }

    /**
     * Adds ad_position, is_cache, is_default and is_gold to the fields that hitReq sends.
     */
    public static void hit(String action, int posId, String adid, String adPage, int adPosition,
                           boolean fromCache, boolean defaultAd, boolean goldPosition, int adType) {
        HitProperty.hit("AdData")
                .put("ad_action", action)
                .put("product", product())
                .put("pos_id", posId)
                .put("ad_id", adid)
                .put("ad_page", adPage)
                .put("ad_position", adPosition)
                .put("is_cache", fromCache)
                .put("is_default", defaultAd)
                .put("is_gold", goldPosition)
                .put("ad_type", adType)
                .send();
    }

    /**
     * The message goes into extend1 as text and the crash type into extend2 as a number; no ad
     * position fields are sent.
     */
    public static void appCrash(String errorMessage, int crashType) {
        HitProperty.hit("AdData")
                .put("ad_action", "app_crash")
                .put("product", product())
                .put("extend1", errorMessage)
                .put("extend2", crashType)
                .send();
    }
}
