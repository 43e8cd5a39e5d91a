/*
 * Decides at startup whether the app runs locked and which city it is in, then reports both to a
 * callback. doInit starts the mid service, asks the ad SDK for a restricted-region result and,
 * unless that result forces a lock, for a lock config, saving the lock flag to config. Every path
 * then ends in checkPlatform, which fetches the city through StatsApi and checks it against
 * VmConf's lockCity list. Results are cached in this object, and once a city is loaded later calls
 * answer from the cache. A failed city lookup leaves the cache empty, so the next call repeats the
 * whole check.
 */
package com.cyrilia.blgls.check

import android.os.Build
import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.android.base.config.BuildInfo
import com.android.base.helper.Pref
import com.android.base.helper.LogUtil
import com.android.base.net.exception.ApiException
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.common.helper.AgreementState
import com.cyrilia.blgls.api.StatsApi
import com.cyrilia.blgls.net.support.BaseObserver
import com.cyrilia.blgls.remote.model.VmCity
import com.cyrilia.blgls.remote.model.VmConf
import com.cyrilia.blgls.utils.CityLocator
import com.cyrilia.blgls.utils.DeviceIdHelper
import com.android.base.util.StringUtil
import com.meltezo.adsdkgroup.callback.Callback
import com.meltezo.adsdkgroup.k.RegionConfigLoader
import com.meltezo.adsdkgroup.m.EnvChecker
import com.meltezo.adsdkgroup.mid.req.MidRequest
import com.meltezo.adsdkgroup.state.LockConfig
import com.meltezo.adsdkgroup.state.RegionResult

/**
 * 启动时地区与锁屏判断。
 */
object InitCheck {

    /**
     * Set true only in checkPlatform after a city is returned; lock results alone never set it.
     */
    private var initialized = false

    /** 当前锁屏状态 */
    var lock = true
        /**
         * Starts true and only a lock-config reply can change it, so every path that fails before
         * that reports locked.
         */
        private set

    /**
     * Returns the field directly, which is still the default true before any check has finished.
     */
    @JvmStatic
    fun isLock(): Boolean = lock

    var cityFlag = false
        private set

    private var cityName = ""
    var cityCode = ""
        private set

    /** 是否受限城市 */
    private var limitCity = false

    /**
     * Same as doInit; calls made while a check is still running each start their own requests
     * because initialized is set only at the end.
     */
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
            // The cast expects the application to be App; a failure here is caught below and ends
            // in the locked path.
            val application = BaseApp.instance() as App
            application.initMidService()

            // Empty string when no location is available.
            val fakeGps = CityLocator.getLocation() ?: ""
            val traditionIsChina = EnvChecker.isInChina(BaseApp.instance())
            RegionConfigLoader.requestRestrictedRegion(
                BaseApp.instance(),
                null,
                AppStrategy.strategy().appEngName(),
                DeviceIdHelper.getDeviceId(BaseApp.instance()),
                "1.1.2",
                object : Callback<RegionResult> {
                    override fun onSuccess(data: RegionResult?) {
                        // A missing result counts as 0, not limited.
                        val adLock = data?.limit ?: 0
                        // With limit 1 and no accepted agreement, the app is locked and the
                        // lock-config request is skipped.
                        if (adLock == 1 && !AgreementState.isAgreed()) {
                            lock = true
                            App.configRemb().setLocked(lock).commit()
                            checkPlatform(block, true)
                            return
                        }
                        val midRequest = MidRequest(
                            AppStrategy.strategy().appEngName(),
                            DeviceIdHelper.getDeviceId(BaseApp.instance()),
                            Pref.getString("oaid", ""),
                            BuildInfo.channel,
                            BuildInfo.versionName,
                            App.userId(),
                            BuildInfo.osVersion,
                            "1.1.2",
                            fakeGps,
                            Build.MODEL,
                            0,
                            traditionIsChina
                        )
                        // Passes the region result's flag through, null when the result itself is
                        // null.
                        midRequest.setPkgSwitch(data?.isAllowed)
                        RegionConfigLoader.requestLockConfig(
                            BaseApp.instance(),
                            midRequest,
                            data?.names,
                            "",
                            object : Callback<LockConfig> {
                                override fun onSuccess(data: LockConfig?) {
                                    // A missing config or enabled flag counts as locked.
                                    lock = data?.enabled ?: true
                                    LogUtil.log("startup network：islocked:$lock")
                                    App.configRemb().setLocked(lock).commit()
                                    checkPlatform(block, lock)
                                }

                                // Commits the current field value but reports locked to the
                                // callback.
                                override fun onFailed(msg: String?) {
                                    LogUtil.log("adSdk", "adSdk $msg")
                                    App.configRemb().setLocked(lock).commit()
                                    checkPlatform(block, true)
                                }
                            }
                        )
                    }

                    // The region request failed, so no lock config is requested; the stored flag
                    // keeps its current value.
                    override fun onFailed(msg: String?) {
                        App.configRemb().setLocked(lock).commit()
                        checkPlatform(block, true)
                    }
                }
            )
        } catch (e: Exception) {
            // Covers only exceptions thrown while starting the requests, not errors delivered
            // later through the callbacks.
            e.printStackTrace()
            App.configRemb().setLocked(lock).commit()
            checkPlatform(block, true)
        }
    }

    /**
     * The callback gets the isLock argument, not the lock field, so failure paths report true even
     * when the field holds false from an earlier check. A null city reports an empty name and a
     * limited city and leaves the cached state and initialized unchanged.
     */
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

    /**
     * Sync exceptions from subscribe and API failures both reach the caller as null, so
     * checkPlatform treats them alike.
     */
    fun loadCity(block: (VmCity?) -> Unit) {
        try {
            StatsApi.getCity().subscribe(object : BaseObserver<VmCity?>(null) {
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

    /**
     * Null or empty names count as limited. Each lockCity entry is compared by substring in the
     * direction of the longer string: entry "Beijing City" with city "Beijing" matches because the
     * entry contains the city, and city "Shenzhen" with entry "Shen" matches because the city
     * contains the entry.
     */
    fun isCityLimited(city: String?): Boolean {
        LogUtil.log("isLimitCity $city")
        if (StringUtil.isEmpty(city)) {
            return true
        }
        if (city != null) {
            val vmConf = VmConf.instance()
            LogUtil.log("isLimitCity $city  ${vmConf.lockCity}")
            // An empty lockCity list runs no iterations and the method returns false.
            for (k in 0..vmConf.lockCity.size - 1) {
                val s = vmConf.lockCity[k]
                val contains = if (s.length >= city.length) {
                    s.contains(city)
                } else {
                    city.contains(s)
                }
                LogUtil.log("isLimitCity $city $s  $contains")
                if (contains) {
                    return true
                }
            }
        }
        return false
    }
}
