package com.cyrilia.blgls.about_cocos.pager.initialize

/**
 * 启动页 View 接口
 */
interface SplashView {
    /**
     * The Boolean parameters here are passed through unchanged by the init classes.
     */
    fun showSplash(isDefault: Boolean)

    fun goMainGame()

    fun goPlant()

    fun goLogin(isDefault: Boolean)

    fun showPermissionHint()

    fun applyForPermission(isDefault: Boolean)
}
