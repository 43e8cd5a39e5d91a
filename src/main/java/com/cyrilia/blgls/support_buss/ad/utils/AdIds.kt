/*
 * Holds the ad slot IDs. Each one is picked between a test value and a production value by
 * AdManager.isTestEnvironment(), once, when AdIds is first accessed.
 */
package com.cyrilia.blgls.support_buss.ad.utils

import com.cyrilia.blgls.support_buss.ad.AdManager

/**
 * 广告ID类（测试ID与正式ID切换）
 */
object AdIds {
    const val NONE = 0

    val AD_ID_1 = if (AdManager.isTestEnvironment()) 1002541 else 1004984;
    val AD_ID_2 = if (AdManager.isTestEnvironment()) 1002542 else 1004985;
    val AD_ID_3 = if (AdManager.isTestEnvironment()) 1002543 else 1004986;
    val AD_ID_4 = if (AdManager.isTestEnvironment()) 1002544 else 1004987;
    /**
     * Unlike the other IDs, this one is a var and can be reassigned at runtime.
     */
    var AD_ID_5 = if (AdManager.isTestEnvironment()) 1002545 else 1004988;
    val AD_ID_6 = if (AdManager.isTestEnvironment()) 1002546 else 1004989;
}
