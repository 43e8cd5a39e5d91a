/*
 * Calls are expected in order: bindView before anything else and unbind last. LoginPresenterImpl
 * does nothing in startLogin without a bound subscriber, and its onAgreementConfirmed simply
 * starts the login.
 */
package com.cyrilia.blgls.about_cocos.pager.login

import android.content.Intent
import io.reactivex.disposables.CompositeDisposable

/**
 * 登录 Presenter 接口，由 LoginContext 按界面生命周期调用
 */
interface LoginPresenter {
    /**
     * 绑定视图；登录请求加入 disposables，结果交给 subscriber
     */
    fun bindView(view: LoginView, disposables: CompositeDisposable, subscriber: LoginSubscriber)

    /**
     * 开始登录
     */
    fun startLogin()

    /**
     * 用户在登录页确认同意协议之后
     */
    fun onAgreementConfirmed()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onResume()

    /**
     * 解绑视图，之后的回调不再触达界面
     */
    fun unbind()
}
