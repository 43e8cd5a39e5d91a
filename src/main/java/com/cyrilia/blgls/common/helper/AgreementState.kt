package com.cyrilia.blgls.common.helper

import com.android.base.helper.Pref
import com.android.base.helper.TimeHelper
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.data.ConsentStore
import com.cyrilia.blgls.utils.PermissionHelper
import lib.guard.core.util.Guard

/**
 * 启动流程读取的协议与渠道状态, from what the start-up flow has stored (agreement, region lock,
 * app/open answer, permission refusal day, channels).
 */
object AgreementState {

    /** Channel prefixes of the customised (self-run promotion) packages. */
    private val CUSTOM_CHANNELS = arrayOf("custom", "ks", "baidu")

    /** Channel prefixes of the OPPO / VIVO stores. */
    private val OV_CHANNELS = arrayOf("oppo", "vivo")

    /** The first-open privacy dialog was agreed. */
    @JvmStatic
    fun isAgreed(): Boolean = !PermissionHelper.needShowHint()

    /** The consent was not yet handed to the SDKs (LoginContext.confirmAgree saves it once). */
    @JvmStatic
    fun isConsentPending(): Boolean = !ConsentStore.hasConsent()

    /** The backend switch for this version and channel (BaseInit.isConfigEnabled, stored by the strategies). */
    @JvmStatic
    fun isCustomEnabled(): Boolean = App.configRemb().isConfigEnabled()

    /** The current channel is a customised channel. */
    @JvmStatic
    fun isCustomChannel(): Boolean = matches(App.configRemb().channel, CUSTOM_CHANNELS)

    /** The package was built (installed) for a customised channel. */
    @JvmStatic
    fun isCustomFlavor(): Boolean = matches(App.configRemb().installChannel(), CUSTOM_CHANNELS)

    /**
     * True for vivo channels as well as oppo ones (OV_CHANNELS).
     */
    @JvmStatic
    fun isOppoChannel(): Boolean = matches(App.configRemb().channel, OV_CHANNELS)

    /** Restricted region / store review: no device report, no ads, no main services. */
    @JvmStatic
    fun isRestricted(): Boolean = App.isRestrict()

    /** The backend asked for the plain (review) screen: app/open answered ui_status false. */
    @JvmStatic
    fun isPlantMode(): Boolean = !Pref.getBoolean("ui_status", false)

    @JvmStatic
    fun isGuideHidden(): Boolean = !Guard.shouldShowGuide()

    /** The permission dialog was already shown and refused once (SplashActivity stores the day). */
    @JvmStatic
    fun isPermissionAsked(): Boolean = Pref.getInt("check_permission", 0) > 0

    /** Refused within the last two days: do not force the permission dialog again. */
    @JvmStatic
    fun isSkipPermission(): Boolean =
        isPermissionAsked() && TimeHelper.getInstance().currentDay() - Pref.getInt("check_permission", 0) <= 2

    /** app/open's OAID control: give up the OAID retries after the first failure. */
    @JvmStatic
    fun isSkipOaidRetry(): Boolean = Pref.getBoolean("UI_OAID_CONTROLL", false)

    /**
     * Either condition alone is enough to skip ads: not yet agreed, or restricted.
     */
    @JvmStatic
    fun shouldSkipAd(): Boolean = !isAgreed() || isRestricted()

    /** 应用宝本地提审状态: the channel audit switch of this package. */
    @JvmStatic
    fun localReviewState(): Boolean = sdk.channel.audit.mode.state.AuditSwitch.isOn()

    /**
     * One-line summary for the log, e.g.
     * "agreed=true,restricted=false,plant=false,oppo=false,custom=true".
     */
    @JvmStatic
    fun detail(): String =
        "agreed=${isAgreed()},restricted=${isRestricted()},plant=${isPlantMode()},oppo=${isOppoChannel()},custom=${isCustomEnabled()}"

    private fun matches(channel: String?, prefixes: Array<String>): Boolean {
        // A null or empty channel matches no prefix group.
        if (channel.isNullOrEmpty()) return false
        // Matching ignores case and works on the start only. "OPPO_store" matches "oppo"; "xoppo"
        // does not.
        val lower = channel.lowercase()
        return prefixes.any { lower.startsWith(it) }
    }
}
