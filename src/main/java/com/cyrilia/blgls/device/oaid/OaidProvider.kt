package com.cyrilia.blgls.device.oaid

import android.os.Handler
import android.os.Looper
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.android.base.helper.Pref
import com.bun.miitmdid.core.MdidSdkHelper

/**
 * Reads the device's OAID from the MSA id service and keeps it in the "oaid" preference.
 */
object OaidProvider {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Asks the id service once in the background, so the id is stored before it is needed. */
    @JvmStatic
    fun init() {
        // Skipped once an OAID is stored. While none is stored, each init() asks again.
        if (Pref.getString("oaid", "").isNullOrEmpty()) request(null)
    }

    /** Asks the id service; the callback gets the OAID ("" when the device has none) on the main thread. */
    @JvmStatic
    fun fetch(callback: (String) -> Unit) {
        request(callback)
    }

    private fun request(callback: ((String) -> Unit)?) {
        MdidSdkHelper.InitSdk(BaseApp.instance(), false) { supplier ->
            val oaid = if (supplier != null && supplier.isSupported) supplier.oaid ?: "" else ""
            LogUtil.log("OaidProvider", "oaid=$oaid")
            // An empty result never overwrites an id stored before.
            if (oaid.isNotEmpty()) Pref.edit().putString("oaid", oaid).apply()
            // The callback is always posted to the main thread, whatever thread the SDK answers
            // on.
            if (callback != null) mainHandler.post { callback(oaid) }
        }
    }
}
