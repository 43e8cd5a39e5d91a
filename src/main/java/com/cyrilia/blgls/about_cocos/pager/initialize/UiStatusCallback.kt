/*
 * Handles the app-open status reply started by CustomInit's fetchUiStatus and always hands control
 * back through CustomInit.reportUiStatus, on success, empty reply or failure. A non-null reply
 * stores its UI and OAID-control flags in Pref and supplies the guide flag; otherwise the guide
 * flag comes from AgreementState.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import android.os.Bundle
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.net.support.BaseObserver
import com.cyrilia.blgls.remote.model.VmMj
import io.reactivex.disposables.CompositeDisposable

internal class UiStatusCallback(
    private val bundle: Bundle,
    private val customInit: CustomInit,
    disposable: CompositeDisposable?
) : BaseObserver<VmMj?>(disposable) {
    override fun onSuccess(vmMj: VmMj?) {
        if (vmMj != null) {
            if (vmMj.isUiStatus()) {
                bundle.putBoolean("status_ui_for_bundle", true)
                // commit writes synchronously, so the flags are stored before reportUiStatus
                // continues the flow.
                Pref.edit().putBoolean("ui_status", true).commit()
            } else {
                Pref.edit().putBoolean("ui_status", false).commit()
                bundle.putBoolean("status_ui_for_bundle", false)
            }
            Pref.edit().putBoolean("UI_OAID_CONTROLL", vmMj.isOaidControl()).commit()
            CustomInit.reportUiStatus(customInit, vmMj.showGuide())
        } else {
            val showGuide = !AgreementState.isGuideHidden()
            CustomInit.reportUiStatus(customInit, showGuide)
        }
    }

    /**
     * On failure the stored ui_status is left as it was; only the bundle is marked false.
     */
    override fun onFailure(apiException: ApiException) {
        super.onFailure(apiException)
        bundle.putBoolean("status_ui_for_bundle", false)
        val showGuide = !AgreementState.isGuideHidden()
        CustomInit.reportUiStatus(customInit, showGuide)
    }
}
