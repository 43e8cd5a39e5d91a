package com.cyrilia.blgls.support_buss.ad

import android.os.Build
import com.android.base.application.AppConfig
import com.android.base.application.BaseApp
import com.android.base.config.BuildInfo
import com.android.base.helper.LogUtil
import com.android.base.helper.Pref
import com.android.base.helper.ToastUtil
import com.android.base.net.ApiEnvironment
import com.android.base.util.StringUtil
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.core.common.AgreementState
import com.cyrilia.blgls.proxy.control.ProxyController
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.support_buss.ad.provider.AdProvider
import com.cyrilia.blgls.support_buss.ad.provider.FallbackAdProvider
import com.cyrilia.blgls.support_buss.ad.provider.SpecialAdProvider
import com.cyrilia.blgls.utils.CityLocator
import com.cyrilia.blgls.utils.DeviceIdHelper
import com.cyrilia.blgls.utils.ErrorReporter
import com.meltezo.adsdkgroup.hit.UserProperty
import java.util.concurrent.atomic.AtomicBoolean

object AdManager {

    /**
     * In a test environment the placeholder ids are used. These vals are read once, when the
     * object first loads, so VmConf must already be filled by then.
     */
    private val ttAppId: String = if (isTestEnvironment()) "YOUR_TT_APP_ID" else VmConf.instance().androidAdIds.ttAppId
    private val gdtAppId: String = if (isTestEnvironment()) "YOUR_GDT_APP_ID" else VmConf.instance().androidAdIds.gdtAppId
    private val ksAppId: String = if (isTestEnvironment()) "YOUR_KS_APP_ID" else VmConf.instance().androidAdIds.ksAppId
    private val sdkInitialized = AtomicBoolean(false)


    /**
     * Style 3 maps to SpecialAdProvider; every other style, including unknown ones, falls back.
     */
    private fun createProvider(style: Int): AdProvider =
        when (style) {
            3 -> SpecialAdProvider()

            else -> FallbackAdProvider()
        }

    @JvmStatic
    fun init() {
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
        // createProvider never returns null, so this branch never runs.
        if (provider == null) {
            ToastUtil.show("配置错误!")
            LogUtil.error("广告配置错误，adType 匹配不上！！！")
        }
        return provider
    }

    /**
     * Failures are only printed. The region is fetched first, and MidRequestCallback then sends
     * the request together with the city.
     */
    private fun initMidSdk() {
        try {
            val city: String = CityLocator.getCity() ?: ""
            com.meltezo.adsdkgroup.k.c_2.b(
                BaseApp.instance(),
                null,
                AppConfig.get().getProduct(),
                DeviceIdHelper.getDeviceId(BaseApp.instance()),
                "1.1.2",
                MidRequestCallback(city)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun describeAppIds(): String = """
               ttAppId:$ttAppId
               gdtAppId:$gdtAppId
               ksAppId:$ksAppId
               """.trimIndent()

    /**
     * 三方SDK是否初始化完成
     */
    fun isSdkReady(): Boolean {
        // Ready only when the SDK holds both its context and a user property; either one being
        // null means init must run again.
        val context = com.meltezo.adsdkgroup.a.x().j()
        val property = com.meltezo.adsdkgroup.a.x().n()

        return context != null && property != null
    }

    /**
     * 初始化广告相关SDK
     */
    fun initAdSdk() {
        kotlin.run {
            // The proxy state follows the agreement state on every call, even after the SDK is set
            // up.
            if (AgreementState.isAgreed()) {
                ProxyController.enable()
            } else {
                ProxyController.disable()
            }

            // compareAndSet makes the SDK setup below run once per process, even when called from
            // several threads.
            if (!sdkInitialized.compareAndSet(false, true)) {
                return
            }

            LogUtil.info("广告appid=" + describeAppIds())
            try {
                val oaid = Pref.getString("oaid", "")
                com.meltezo.adsdkgroup.a.x().p(
                    BaseApp.instance(),
                    BaseApp.instance(),
                    App.user().accessKey(),
                    AppConfig.get().getAppId(),
                    AppConfig.get().getAppVersion(),
                    App.configRemb().getAndroidId(),
                    true
                )
                com.meltezo.adsdkgroup.a.x().O(
                    ttAppId,
                    object : com.meltezo.adsdkgroup.f.j {
                        // The short-drama SDKs start only after the TT SDK reports that it is
                        // ready.
                        override fun a(fromCache: Boolean) {
                            // 在穿山甲初始化回调中初始化短剧sdk
                            TtPostComponent.init(BaseApp.instance())
                            DJXHolder.init(BaseApp.instance()) {

                            }
                        }

                        override fun onFailed(s: String?) {}
                    })
                com.meltezo.adsdkgroup.a.x().L(gdtAppId)
                com.meltezo.adsdkgroup.a.x().M(ksAppId)
                //中台测试环境，需设置为true
                com.meltezo.adsdkgroup.a.x().K(isTestEnvironment())


                val property = UserProperty.Builder()
                    .setAppid(AppConfig.get().getAppId())
                    .setOaid(oaid)
                    .setIsColdBoot(true)
                    .setMac_Address(App.configRemb().getMac())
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
                    .setProduct(AppConfig.get().getProduct())
                    .setIsLc(AgreementState.isAgreed())
                    .setLocation(
                        arrayOf(
                            App.configRemb().getLat(),
                            App.configRemb().getLon()
                        )
                    )
                    .build()

                com.meltezo.adsdkgroup.a.x().P(property)

                //开发环境需要开启广告log打印
                com.meltezo.adsdkgroup.h.d_2.a = Pref.getBoolean("isShowAdLog", false)
                com.meltezo.adsdkgroup.k.b_2.g(AppConfig.get().getProduct())
            } catch (e: Exception) {
                e.printStackTrace()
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
        // The mid request runs on every refresh. If the SDK holds no property yet, a full init
        // runs instead of an update.
        initMidSdk()
        try {
            var property: UserProperty? = com.meltezo.adsdkgroup.a.x().n()
            if (property == null) {
                initAdSdk()
            } else {
                property.setUserid(
                    if (StringUtil.isNotEmpty(
                            App.user().getToken()
                        )
                    ) App.userId().toLong() else 0
                ) //若未登陆，则使用默认userId 0
                com.meltezo.adsdkgroup.a.x().P(property)
                com.meltezo.adsdkgroup.a.x().I(App.user().accessKey())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the mid request from device, channel and version data; a null region leaves its
     * fields null.
     */
    internal class MidRequestCallback(private val city: String) :
        com.meltezo.adsdkgroup.k.g.a<com.meltezo.adsdkgroup.k.h.c_2?> {
        override fun onFailed(message: String?) {
        }

        override fun onSuccess(region: com.meltezo.adsdkgroup.k.h.c_2?) {
            val midRequest = com.meltezo.adsdkgroup.mid.req.a(
                AppConfig.get().getProduct(),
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
                com.meltezo.adsdkgroup.k.e_2.f(BaseApp.instance())
            )

            midRequest.q(if (region == null) null else region.c())
            com.meltezo.adsdkgroup.k.c_2.a(
                BaseApp.instance(),
                midRequest,
                if (region != null) region.b() else null,
                "",
                MidResponseCallback()
            )
        }


        /**
         * Both results are ignored.
         */
        internal class MidResponseCallback :
            com.meltezo.adsdkgroup.k.g.a<com.meltezo.adsdkgroup.k.h.b_2?> {
            override fun onFailed(message: String?) {
            }

            override fun onSuccess(lockConfig: com.meltezo.adsdkgroup.k.h.b_2?) {
            }
        }
    }
}
