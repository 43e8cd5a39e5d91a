/*
 * Builds the header maps sent with API calls. buildCommonParams fills one shared ArrayMap: most
 * fields are written only on the first call, while deviceId, channel and gps are rewritten on
 * every call, and accessKey and the user-agent fields whenever their sources allow. The other two
 * builders copy that map into a HashMap and then add or overwrite fields, so their extras never
 * reach the shared cache.
 */
package com.cyrilia.blgls.net.support

import android.os.Build
import androidx.collection.ArrayMap
import com.android.base.application.AppStrategy
import com.android.base.helper.Pref
import com.android.base.util.StringUtil
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.data.AppConfigRemb
import com.cyrilia.blgls.utils.CityLocator

object CommonParams {
    /**
     * Lives for the whole process and is returned directly by buildCommonParams, so every caller
     * sees, and can change, the same instance.
     */
    private val cache: MutableMap<String, Any> = ArrayMap()

    @JvmStatic
    fun buildCommonParams(): Map<String, Any> {
        val params = cache
        params["deviceId"] = App.configRemb().deviceId

        if (!params.containsKey("brand")) {
            params["brand"] = Build.MANUFACTURER
        }
        if (!params.containsKey("bs")) {
            params["bs"] = "default"
        }
        if (!params.containsKey("appVersion")) {
            params["appVersion"] = "1.1.2"
        }
        if (!params.containsKey("clientVersion")) {
            params["clientVersion"] = 112
        }
        if (!params.containsKey("mac")) {
            params["mac"] = AppConfigRemb.instance().mac
        }
        if (!params.containsKey("os")) {
            params["os"] = "android"
        }
        params["channel"] = App.configRemb().channel
        if (!params.containsKey("romVersion")) {
            params["romVersion"] = "default"
        }
        if (!params.containsKey("osVersion")) {
            params["osVersion"] = Build.VERSION.RELEASE
        }
        if (!params.containsKey("pkg")) {
            params["pkg"] = "com.cyrilia.blgls"
        }
        if (!params.containsKey("model")) {
            params["model"] = Build.MODEL
        }
        if (!params.containsKey("pkgId")) {
            params["pkgId"] = AppStrategy.strategy().pkgId()
        }
        if (!params.containsKey("appId")) {
            params["appId"] = AppStrategy.strategy().appId()
        }
        // Pref is read only while the cached oaid is missing or blank; an empty stored value is
        // not written, so the key stays absent and the lookup repeats on the next call.
        var oaid = params["oaid"] as String?
        if (oaid == null || oaid.isBlank()) {
            oaid = Pref.getString("oaid", "")
            if (StringUtil.isNotEmpty(oaid))
                params["oaid"] = oaid
        }
        params["gps"] = App.configRemb().gps
        // accessKey is sent only while a user with a non-empty key exists, so it is dropped after
        // logout.
        if (App.user() != null) {
            val accessKey = App.user().accessKey()
            if (StringUtil.isNotEmpty(accessKey))
                params["accessKey"] = accessKey!!
            else
                params.remove("accessKey")
        }
        // When userAgent returns null, any earlier ua values stay in the cache.
        val ua = CityLocator.userAgent()
        if (ua != null) {
            params["user-agent"] = ua
            params["ua"] = ua
        }
        return params
    }

    @JvmStatic
    fun buildBlackBoxParams(): Map<String, Any> {
        // buildCommonParams runs first, so the fields it refreshes are current in the copy.
        val params: MutableMap<String, Any> = HashMap(buildCommonParams())
        params["blackBox"] = App.configRemb().blackBox
        return params
    }

    @JvmStatic
    fun buildImeiParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap(buildCommonParams())
        params["imei"] = App.configRemb().deviceId
        // These overwrite the copy's oaid and mac, and imei is filled from deviceId.
        params["oaid"] = Pref.getString("oaid", "")
        params["androidId"] = App.configRemb().androidId
        params["mac"] = App.configRemb().mac
        params["product"] = AppStrategy.strategy().appEngName()
        return params
    }
}
