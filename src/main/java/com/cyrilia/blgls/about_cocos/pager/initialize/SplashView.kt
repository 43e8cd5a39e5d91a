/*
 * Screen contract the start-up flows drive: navigation targets, splash display and the two
 * permission prompts.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

/**
 * 启动页 View 接口
 */
interface SplashView {
    fun showSplash(goLogin: Boolean)

    fun goMainGame()

    fun goPlant()

    fun goLogin(canGoBack: Boolean)

    fun showPermissionHint()

    fun applyForPermission(applyPermission: Boolean)
}
