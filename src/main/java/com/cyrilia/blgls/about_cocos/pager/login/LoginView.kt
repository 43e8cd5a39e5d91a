package com.cyrilia.blgls.about_cocos.pager.login

/**
 * 登录界面 View 接口
 */
interface LoginView {
    /**
     * 显示进度条
     */
    fun showLoading()

    /**
     * 隐藏进度条
     */
    fun hideLoading()

    /**
     * 登录完成后进入游戏
     */
    fun goMain()
}
