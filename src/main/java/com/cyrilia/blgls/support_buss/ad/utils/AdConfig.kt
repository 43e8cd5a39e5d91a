package com.cyrilia.blgls.support_buss.ad.utils

/**
 * 广告配置：短剧解锁广告的参数（lockSet 看一次解锁的集数，codeId 代码位，null 为默认），以及开屏广告位
 */
class AdConfig(val lockSet: Int, val codeId: String?) {

    /**
     * Copying SPLASH_ID into a stored val would freeze the test/production choice.
     */
    companion object {

        /**
         * 开屏广告位. Read through AdIds on each use, so it follows the test/production switch.
         */
        val SPLASH_ID: Int
            get() = AdIds.AD_ID_1
    }
}
