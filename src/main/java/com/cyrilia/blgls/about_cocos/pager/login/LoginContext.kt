package com.cyrilia.blgls.about_cocos.pager.login

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil as LogHelper
import com.android.base.helper.ToastHelper
import com.cyrilia.blgls.R
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.data.ConsentStore
import com.cyrilia.blgls.support_buss.ad.AdManager
import io.reactivex.disposables.CompositeDisposable

/**
 * 功能说明: 登录上下文管理类，处理登录生命周期和隐私政策同意逻辑
 */
class LoginContext(private val lifecycle: Lifecycle) : LifecycleObserver {
    /**
     * RxJava订阅管理
     */
    private var disposables: CompositeDisposable? = null
    
    /**
     * 订阅者
     */
    private val subscriber: LoginSubscriber
    
    /**
     * 登录presenter
     */
    private var presenter: LoginPresenter

    /**
     * 确认用户同意隐私政策
     */
    fun confirmAgree() {
        // The toast is shown on every confirm, before the pending check.
        ToastHelper.show(BaseApp.instance().getString(R.string.save_agree_submit_again))
        // Consent is saved and the ad SDK started only while consent is still pending, so repeated
        // confirms do not start it again.
        if (AgreementState.isConsentPending()){
            ConsentStore.setConsent(true)
            AdManager.initAdSdk()
        }

        presenter.onAgreementConfirmed()
    }

    /**
     * 开始登录流程
     */
    fun login() {
        presenter.startLogin()
    }

    /**
     * 处理Activity结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 绑定视图
     * @param iLoginView 登录视图
     */
    fun bindView(iLoginView: LoginView) {
        // After destroy has run, disposables is null and binding is skipped without error.
        disposables?.let { presenter.bindView(iLoginView, it, subscriber) }
    }

    /**
     * 生命周期回调 - 销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // This assumes destroy runs only once; a second ON_DESTROY would hit the !! on null.
        disposables!!.clear()
        disposables = null
        presenter.unbind()
        LogHelper.log("【登陆】=", "destory")
    }

    /**
     * 生命周期回调 - 恢复
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        presenter.onResume()
        LogHelper.log("【登陆】=", "resume")
    }

    companion object {
    }

    /**
     * 初始化登录上下文
     */
    init {
        disposables = CompositeDisposable()
        // The subscriber and bindView share one CompositeDisposable, so clearing it in destroy
        // cancels everything the subscriber holds.
        subscriber = LoginSubscriber(disposables!!)
        presenter = LoginPresenterImpl()
        // Registered last, because addObserver can replay ON_RESUME right away, and resume uses
        // the presenter.
        lifecycle.addObserver(this@LoginContext)
    }
}
