/*
 * Lists credited ad tasks as parent and child integer codes, where every entry uses parent 3 and
 * ERROR takes child 0 for an invalid tag.
 */
package com.cyrilia.blgls.support_buss.ad.utils

/**
 * 功能积分类
 */
enum class Credit(var parent: Int, var child: Int) {
    ERROR(3, 0),                            // 标签无效

    AD_TASK_WITHDRAW(3, 1),                 // 提现
    AD_TASK_START_SIGN(3, 2),               // 签到
    AD_TASK_SCRAPING_CARD(3, 3),            // 刮刮卡
    AD_TASK_ZHIKE_ADVERTISING(3, 4),        // 观看直客广告
    /**
     * Child codes 5 and 6 are not used by any entry.
     */
    AD_TASK_UNLOCK_TEN_PET(3, 7),           // 看广告解锁十号宠
    AD_TASK_UNLOCK_TWENTY_PET(3, 8),        // 看广告解锁二十号宠
    AD_UNLOCK_THIRTY_PET(3, 9),             // 看广告解锁三十号宠
    AD_TASK_AUTO_SIGN(3, 10);               // 自动签到

    companion object
}
