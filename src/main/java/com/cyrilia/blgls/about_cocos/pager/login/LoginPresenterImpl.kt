package com.cyrilia.blgls.about_cocos.pager.login

import android.content.Intent
import com.android.base.helper.LogUtil
import com.cyrilia.blgls.api.UserService
import io.reactivex.disposables.CompositeDisposable

/**
 * 登录 Presenter：决定何时向服务端登录，结果由 LoginSubscriber 处理
 */
class LoginPresenterImpl : LoginPresenter {
    private var view: LoginView? = null
    private var subscriber: LoginSubscriber? = null

    /**
     * disposables are not kept here; the subscriber already holds them. The subscriber gets the
     * view so its results reach this screen.
     */
    override fun bindView(view: LoginView, disposables: CompositeDisposable, subscriber: LoginSubscriber) {
        this.view = view
        subscriber.view = view
        this.subscriber = subscriber
    }

    /**
     * Before bindView or after unbind there is no screen to report to, so nothing is sent. A tap
     * while a request is running is ignored, so one tap sends one request.
     */
    override fun startLogin() {
        val loginSubscriber = subscriber ?: return
        if (loginSubscriber.isRunning) {
            return
        }
        loginSubscriber.subscribe(UserService.login())
    }

    /**
     * LoginContext has already saved the consent, so the login the user asked for goes ahead.
     */
    override fun onAgreementConfirmed() {
        startLogin()
    }

    /**
     * Login opens no screen for a result; the result is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.log("【登陆】=", "onActivityResult", requestCode, resultCode)
    }

    /**
     * Back on screen with no request running, a loading view left showing is hidden.
     */
    override fun onResume() {
        // != true also counts a missing subscriber as not running.
        if (subscriber?.isRunning != true) {
            view?.hideLoading()
        }
    }

    override fun unbind() {
        // The subscriber's view is cleared first, so a response arriving later touches no screen.
        // The request itself stays in disposables until LoginContext disposes them.
        subscriber?.view = null
        subscriber = null
        view = null
    }
}
