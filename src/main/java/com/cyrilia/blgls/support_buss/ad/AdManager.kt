/*
 * Sets up the ad SDK group once per process and keeps its user data current. initAdSdk toggles the
 * proxy by agreement state and initializes the core SDK and the TT, GDT and KS networks, using app
 * ids fixed when this object first loads. It then installs a UserProperty built from the user and
 * device config, and the TT success callback in turn starts the post component and the drama SDK.
 * refreshUserProperty first issues the region request chain in initMidSdk, then either runs the
 * full setup when no property exists or updates the user id and app key in place. getProvider maps
 * an ad style to its provider.
 */
package com.cyrilia.blgls.support_buss.ad

import android.os.Build
import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.android.base.config.BuildInfo
import com.android.base.helper.LogUtil
import com.android.base.helper.Pref
import com.android.base.helper.ToastHelper
import com.android.base.net.ApiEnvironment
import com.android.base.util.StringUtil
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.proxy.ProxyController
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.support_buss.ad.provider.AdProvider
import com.cyrilia.blgls.support_buss.ad.provider.FallbackAdProvider
import com.cyrilia.blgls.support_buss.ad.provider.SpecialAdProvider
import com.cyrilia.blgls.utils.CityLocator
import com.cyrilia.blgls.utils.DeviceIdHelper
import com.cyrilia.blgls.utils.ErrorReporter
import com.meltezo.adsdkgroup.SdkManager
import com.meltezo.adsdkgroup.callback.Callback
import com.meltezo.adsdkgroup.callback.InitCallback
import com.meltezo.adsdkgroup.h.AdLog
import com.meltezo.adsdkgroup.hit.UserProperty
import com.meltezo.adsdkgroup.k.AdTracker
import com.meltezo.adsdkgroup.k.RegionConfigLoader
import com.meltezo.adsdkgroup.m.EnvChecker
import com.meltezo.adsdkgroup.mid.req.MidRequest
import com.meltezo.adsdkgroup.state.LockConfig
import com.meltezo.adsdkgroup.state.RegionResult
import java.util.concurrent.atomic.AtomicBoolean

object AdManager {

    /**
     * Read once when AdManager is first accessed. Any environment other than "production" uses
     * placeholder ids, so switching environments afterwards does not change them.
     */
    private val ttAppId: String = if (isTestEnvironment()) "YOUR_TT_APP_ID" else VmConf.instance().androidAdIds.ttAppId
    private val gdtAppId: String = if (isTestEnvironment()) "YOUR_GDT_APP_ID" else VmConf.instance().androidAdIds.gdtAppId
    private val ksAppId: String = if (isTestEnvironment()) "YOUR_KS_APP_ID" else VmConf.instance().androidAdIds.ksAppId
    /**
     * Flips to true on the first setup attempt and is never reset, so later calls rely on
     * isSdkReady to decide whether to set up again.
     */
    private val sdkInitialized = AtomicBoolean(false)


    /**
     * Style 3 gets SpecialAdProvider; every other value, including unknown ones, gets
     * FallbackAdProvider.
     */
    private fun createProvider(style: Int): AdProvider =
        when (style) {
            3 -> SpecialAdProvider()

            else -> FallbackAdProvider()
        }

    @JvmStatic
    fun init() {
        // Readiness means the SDK holds both a context and a user property, so this reruns setup
        // until setUserProperty has succeeded.
        if (!isSdkReady()) {
            LogUtil.info("中台SDK不可用==重新初始化")
            initAdSdk()
        }
    }

    /**
     * 广告类型： 根据广告源不同而变化，
     * @param style 广告类型
     * @return 广告实现类对象
     */
    @JvmStatic
    fun getProvider(style: Int): AdProvider {
        val provider = createProvider(style)
        if (provider == null) {
            ToastHelper.show("配置错误!")
            LogUtil.error("广告配置错误，adType 匹配不上！！！")
        }
        return provider
    }

    /**
     * Starts a two-step chain: the restricted-region request sent here, whose success handler then
     * sends the lock-config request. The city is read now and carried in the callback, with an
     * empty string when unknown.
     */
    private fun initMidSdk() {
        try {
            val city: String = CityLocator.getCity() ?: ""
            RegionConfigLoader.requestRestrictedRegion(
                BaseApp.instance(),
                null,
                AppStrategy.strategy().appEngName(),
                DeviceIdHelper.getDeviceId(BaseApp.instance()),
                "1.1.2",
                MidRequestCallback(city)
            )
        } catch (e: Exception) {
            // Errors are only printed; the region request is skipped and the caller continues.
            e.printStackTrace()
        }
    }

    /**
     * trimIndent strips the shared indentation, leaving three name:id lines for the log.
     */
    fun describeAppIds(): String = """
               ttAppId:$ttAppId
               gdtAppId:$gdtAppId
               ksAppId:$ksAppId
               """.trimIndent()

    /**
     * 三方SDK是否初始化完成
     */
    fun isSdkReady(): Boolean {
        val context = SdkManager.getInstance().getContext()
        val property = SdkManager.getInstance().getUserProperty()

        return context != null && property != null
    }

    /**
     * 初始化广告相关SDK
     */
    fun initAdSdk() {
        kotlin.run {
            // Runs on every call, before the once-only check, so the proxy state follows the
            // latest agreement even when setup is skipped.
            if (AgreementState.isAgreed()) {
                ProxyController.enable()
            } else {
                ProxyController.disable()
            }

            // compareAndSet makes the SDK setup below run once per process, even when called from
            // several threads. While the SDK is not ready, as after a setup that threw, a later
            // call sets it up again.
            if (!sdkInitialized.compareAndSet(false, true) && isSdkReady()) {
                // Inside the inline run block, this return exits initAdSdk itself.
                return
            }

            LogUtil.info("广告appid=" + describeAppIds())
            try {
                val oaid = Pref.getString("oaid", "")
                // The core SDK is set up first, so it is in place for the network inits and the
                // user property below. A non-numeric app id reaches it as 0.
                SdkManager.getInstance().init(
                    BaseApp.instance(),
                    BaseApp.instance(),
                    App.user().accessKey(),
                    AppStrategy.strategy().appId().toIntOrNull() ?: 0,
                    AppStrategy.strategy().appChiName(),
                    false,
                    true
                )
                SdkManager.getInstance().initTt(
                    ttAppId,
                    object : InitCallback {
                        // The post component and the drama SDK start only after TT reports
                        // success, whether fresh or from cache; a TT failure leaves both
                        // unstarted.
                        override fun onSuccess(fromCache: Boolean) {
                            // 在穿山甲初始化回调中初始化短剧sdk
                            TtPostComponent.init(BaseApp.instance())
                            DJXHolder.init(BaseApp.instance()) {

                            }
                        }

                        override fun onFailed(message: String?) {}
                    })
                SdkManager.getInstance().initGdt(gdtAppId)
                SdkManager.getInstance().initKs(ksAppId)
                //中台测试环境，需设置为true
                SdkManager.getInstance().setDebugMode(isTestEnvironment())


                // The user id falls back to 0 when no token is stored, and location is passed as
                // latitude then longitude.
                val property = UserProperty.Builder()
                    .setAppid(AppStrategy.strategy().appId())
                    .setOaid(oaid)
                    .setIsColdBoot(true)
                    .setMacAddress(App.configRemb().getMac())
                    .setAndroidId(App.configRemb().getAndroidId())
                    .setUserid(
                        if (StringUtil.isNotEmpty(
                                App.user().getToken()
                            )
                        ) App.userId().toLong() else 0
                    )  //若未登陆，则使用默认userId 0
                    .setActiveChannel(App.configRemb().getChannel())
                    .setAnonymous(App.isAnonymous())
                    .setFilterRegion(false)
                    .setVestPackge("com.cyrilia.blgls")
                    .setProduct(AppStrategy.strategy().appEngName())
                    .setIsLc(AgreementState.isAgreed())
                    .setLocation(
                        arrayOf(
                            App.configRemb().getLat(),
                            App.configRemb().getLon()
                        )
                    )
                    .build()

                // Until this call succeeds, isSdkReady stays false, so an exception earlier in the
                // block leaves later calls free to set up again.
                SdkManager.getInstance().setUserProperty(property)

                //开发环境需要开启广告log打印
                AdLog.debugEnabled = Pref.getBoolean("isShowAdLog", false)
                AdTracker.reportAppLoading(AppStrategy.strategy().appEngName())
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure is wrapped with its message in a RuntimeException and sent to
                // ErrorReporter; nothing is rethrown.
                ErrorReporter.report(RuntimeException("广告sdk初始化错误${e}"))
            }
        }
    }

    /**
     * 测试环境判断
     */
    fun isTestEnvironment(): Boolean =
        !StringUtil.isEqual(ApiEnvironment.current(), "production")

    /**
     * 刷新用户信息
     */
    fun refreshUserProperty() {
        // The region requests go out on every refresh, whether or not the SDK is ready.
        initMidSdk()
        try {
            var property: UserProperty? = SdkManager.getInstance().getUserProperty()
            if (property == null) {
                // No property means setup never completed, so the full setup runs instead of an
                // update.
                initAdSdk()
            } else {
                // The existing property is changed in place and set again. Only the user id and
                // the app key are refreshed, and other fields keep their values from setup.
                property.setUserid(
                    if (StringUtil.isNotEmpty(
                            App.user().getToken()
                        )
                    ) App.userId().toLong() else 0
                ) //若未登陆，则使用默认userId 0
                SdkManager.getInstance().setUserProperty(property)
                SdkManager.getInstance().setAppKey(App.user().accessKey())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives the region result; on failure nothing happens and no lock config is requested.
     */
    internal class MidRequestCallback(private val city: String) :
        Callback<RegionResult?> {
        override fun onFailed(message: String?) {
        }

        override fun onSuccess(region: RegionResult?) {
            val midRequest = MidRequest(
                AppStrategy.strategy().appEngName(),
                DeviceIdHelper.getDeviceId(BaseApp.instance()),
                Pref.getString("oaid", ""),
                BuildInfo.channel,
                BuildInfo.versionName,
                App.userId(),
                BuildInfo.osVersion,
                "1.1.2",
                city,
                Build.MODEL,
                0,
                EnvChecker.isInChina(BaseApp.instance())
            )

            // With no region, both the package switch and the region names are passed as null.
            midRequest.setPkgSwitch(if (region == null) null else region.isAllowed)
            RegionConfigLoader.requestLockConfig(
                BaseApp.instance(),
                midRequest,
                if (region != null) region.names else null,
                "",
                MidResponseCallback()
            )
        }


        /**
         * Results of the lock-config request are received, but neither success nor failure is
         * acted on.
         */
        internal class MidResponseCallback :
            Callback<LockConfig?> {
            override fun onFailed(message: String?) {
            }

            override fun onSuccess(lockConfig: LockConfig?) {
            }
        }
    }
}
