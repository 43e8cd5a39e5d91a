package com.cyrilia.blgls.about_cocos.pager.login

import com.android.base.helper.LogUtil
import com.android.base.net.exception.ApiException
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.data.User
import com.cyrilia.blgls.net.support.BaseObserver
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * 登录请求的订阅者：请求加入 LoginContext 的 disposables，界面销毁时一并取消；
 * 成功时保存用户并进入游戏，失败时交给 BaseObserver 的统一错误处理。
 */
class LoginSubscriber(private val disposables: CompositeDisposable) {
    /**
     * 当前绑定的登录界面，解绑后为 null
     */
    var view: LoginView? = null

    /**
     * 是否有登录请求正在进行
     */
    var isRunning = false
        private set

    /**
     * 订阅一次登录请求
     * @param source 登录接口返回的用户
     */
    fun subscribe(source: Observable<User>) {
        // Set before subscribing, so a second tap during the request is ignored by startLogin.
        isRunning = true
        // view may already be null after unbind; then only the request runs.
        view?.showLoading()
        source.subscribe(object : BaseObserver<User>(disposables) {
            override fun onSuccess(vm: User) {
                // Cleared before any view call on both paths, so a tap after hideLoading can start
                // a new login.
                isRunning = false
                // The signed-in user replaces the anonymous one; the access key is kept.
                App.user().setUserId(vm.userId()).setToken(vm.getToken()).setWxCode(vm.wxCode())
                    .setAnonymous(false).save()
                LogUtil.log("【登陆】=", "success", App.user().userId())
                view?.hideLoading()
                // Called only after the user has been saved, so the next screen reads the
                // signed-in user.
                view?.goMain()
            }

            override fun onFailure(e: ApiException) {
                // Logged with the code only; the message is shown by the shared handler.
                isRunning = false
                LogUtil.log("【登陆】=", "failure", e.code)
                view?.hideLoading()
                // The shared handler shows the error toast and handles session codes.
                super.onFailure(e)
            }
        })
    }
}
