package com.android.base.application

/**
 * 应用身份：名称、版本号与后台分配的编号，由应用在 BaseApp.strategy() 中提供。
 */
interface AppStrategy {

    /** 英文名，也是接口和广告 SDK 里的 product */
    fun appEngName(): String

    /** 中文名，展示给用户 */
    fun appChiName(): String

    /** 版本号 */
    fun versionCode(): Int

    /** 后台分配的应用编号 */
    fun appId(): String

    /** 后台分配的包编号 */
    fun pkgId(): String

    /** 备案信息 */
    fun approveInfo(): String

    companion object {
        @JvmStatic
        fun strategy(): AppStrategy = BaseApp.instance().strategy()
    }
}
