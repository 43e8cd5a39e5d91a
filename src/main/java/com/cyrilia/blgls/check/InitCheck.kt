package com.cyrilia.blgls.check

import android.os.Build
import com.android.base.application.BaseApp
import com.android.base.application.a
import com.android.base.f.g_2
import com.android.base.helper.Pref
import com.android.base.helper.n
import com.android.base.net.exception.ApiException
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.common.base.AgreementState
import com.cyrilia.blgls.api.StatsApi
import com.cyrilia.blgls.net.support.BaseObserver
import com.cyrilia.blgls.remote.model.VmCity
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.utils.CityLocator
import com.cyrilia.blgls.utils.DeviceIdHelper
import com.meltezo.adsdkgroup.k.c_2
import com.meltezo.adsdkgroup.k.e_2

/**
 * 启动时地区与锁屏判断。
 */
object InitCheck {

    private var initialized = false

    /** 当前锁屏状态 */
    var lock = true
        private set

    var cityFlag = false
        private set

    private var cityName = ""
    var cityCode = ""
        private set

    /** 是否受限城市 */
    private var limitCity = false

    @JvmStatic
    fun runWhenReady(block: (locked: Boolean, cityName: String, cityFlag: Boolean, limitCity: Boolean) -> Unit) {
        if (initialized) {
            block(lock, cityName, cityFlag, limitCity)
            return
        }
        doInit(block)
    }

    fun doInit(block: (Boolean, String, Boolean, Boolean) -> Unit) {
        if (initialized) {
            block(lock, cityName, cityFlag, limitCity)
            return
        }
        try {
            val application = BaseApp.instance() as App
            application.initMidService()

            val fakeGps = CityLocator.getLocation() ?: ""
            val traditionIsChina = e_2.f(BaseApp.instance())
            c_2.b(
                BaseApp.instance(),
                null,
                a.b().f(),
                DeviceIdHelper.getDeviceId(BaseApp.instance()),
                "1.1.2",
                object : com.meltezo.adsdkgroup.k.g.a<com.meltezo.adsdkgroup.k.h.c_2> {
                    override fun onSuccess(data: com.meltezo.adsdkgroup.k.h.c_2?) {
                        val adLock = data?.a() ?: 0
                        if (adLock == 1 && !AgreementState.isAgreed()) {
                            lock = true
                            App.configRemb().setLocked(lock).commit()
                            checkPlatform(block, true)
                            return
                        }
                        val midRequest = com.meltezo.adsdkgroup.mid.req.a(
                            a.b().f(),
                            DeviceIdHelper.getDeviceId(BaseApp.instance()),
                            Pref.d("oaid", ""),
                            com.android.base.b.a.b,
                            com.android.base.b.a.d,
                            App.userId(),
                            com.android.base.b.a.i,
                            "1.1.2",
                            fakeGps,
                            Build.MODEL,
                            0,
                            traditionIsChina
                        )
                        midRequest.q(data?.c())
                        c_2.a(
                            BaseApp.instance(),
                            midRequest,
                            data?.b(),
                            "",
                            object : com.meltezo.adsdkgroup.k.g.a<com.meltezo.adsdkgroup.k.h.b_2> {
                                override fun onSuccess(data: com.meltezo.adsdkgroup.k.h.b_2?) {
                                    lock = data?.a() ?: true
                                    n.a("startup network：islocked:$lock")
                                    App.configRemb().setLocked(lock).commit()
                                    checkPlatform(block, lock)
                                }

                                override fun onFailed(msg: String?) {
                                    n.b("adSdk", "adSdk $msg")
                                    App.configRemb().setLocked(lock).commit()
                                    checkPlatform(block, true)
                                }
                            }
                        )
                    }

                    override fun onFailed(msg: String?) {
                        App.configRemb().setLocked(lock).commit()
                        checkPlatform(block, true)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            App.configRemb().setLocked(lock).commit()
            checkPlatform(block, true)
        }
    }

    fun checkPlatform(block: (Boolean, String, Boolean, Boolean) -> Unit, isLock: Boolean) {
        loadCity { requestedCity ->
            if (requestedCity != null) {
                val isLimitCity = isCityLimited(requestedCity.getCityName())
                cityFlag = requestedCity.isCityFlag()
                cityName = requestedCity.getCityName()
                cityCode = requestedCity.getCityCode() ?: ""
                limitCity = isLimitCity
                initialized = true
                block(isLock, requestedCity.getCityName(), requestedCity.isCityFlag(), isLimitCity)
            } else {
                block(isLock, "", false, true)
            }
        }
    }

    fun loadCity(block: (VmCity?) -> Unit) {
        try {
            StatsApi.getCity().subscribe(object : BaseObserver<VmCity>(null) {
                override fun onSuccess(city: VmCity?) {
                    block(city)
                }

                override fun onFailure(apiException: ApiException) {
                    block(null)
                }
            })
        } catch (e: Exception) {
            block(null)
        }
    }

    fun isCityLimited(city: String?): Boolean {
        n.a("isLimitCity $city")
        if (g_2.a(city)) {
            return true
        }
        if (city != null) {
            val vmConf = VmConf.instance()
            n.a("isLimitCity $city  ${vmConf.lockCity}")
            for (k in 0..vmConf.lockCity.size - 1) {
                val s = vmConf.lockCity[k]
                val contains = if (s.length >= city.length) {
                    s.contains(city)
                } else {
                    city.contains(s)
                }
                n.a("isLimitCity $city $s  $contains")
                if (contains) {
                    return true
                }
            }
        }
        return false
    }
}
