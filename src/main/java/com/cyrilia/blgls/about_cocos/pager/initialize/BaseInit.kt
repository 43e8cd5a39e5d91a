/*
 * Base for the splash start-up flows. attachView stores the view and the disposable bag, then
 * hands control to the subclass's checkPermissionsOrLoad, so subclasses can use both fields only
 * after attachView has run. It also gives subclasses three shared helpers. The first reads a
 * nested remote JSON config down to one on/off flag. The second gathers device identifiers into
 * the stored app config. The third reports a failed registration.
 */
package com.cyrilia.blgls.about_cocos.pager.initialize

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.android.base.device.DeviceInfo
import com.android.base.helper.LogUtil
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.data.ConsentStore
import com.meltezo.adsdkgroup.HitReporter
import com.meltezo.adsdkgroup.hit.MidErType
import io.reactivex.disposables.CompositeDisposable

abstract class BaseInit  {
    /**
     * lateinit: reading it before attachView throws UninitializedPropertyAccessException, and
     * every subclass network subscription passes it to its observer.
     */
    protected lateinit var disposable: CompositeDisposable
    /**
     * Null until attachView; subclasses dereference it with !!.
     */
    protected var splashView: SplashView? = null


    fun attachView(splashView: SplashView,  disposable: CompositeDisposable) {
        this.splashView = splashView;
        this.disposable = disposable;
        // Called last, so the subclass sees both fields already set.
        checkPermissionsOrLoad();
    }

    abstract fun proceed(granted: Boolean)


    abstract fun fetchRemoteConfig()

    abstract fun releaseLock()

    protected abstract fun checkPermissionsOrLoad()

    abstract fun goSplashDelayed(delayMillis: Long, goLogin: Boolean)

    /**
     * Walks cfg by the app's versionCode as a string key, then the key "1.1.2c", then the channel.
     * If "1.1.2c" is absent, it falls back to a boolean stored under "1.1.2" at the version level.
     * A missing level, a null value or a thrown exception gives false. Example: with versionCode
     * 12 and channel "a", {"12":{"1.1.2c":{"a":true}}} gives true, and so does
     * {"12":{"1.1.2":true}}.
     */
    fun isConfigEnabled(cfg: JSONObject?): Boolean {
        var result = false
        if (cfg != null) {
            try {
                LogUtil.log("配置详情1=$cfg")
                val versionCode = AppStrategy.strategy().versionCode()
                if(cfg.containsKey("${versionCode}")){
                    val cfg2 = cfg.getJSONObject("${versionCode}")
                    if(cfg2 != null) {
                        LogUtil.log("配置详情3=$cfg2")
                        val projectKey = "1.1.2c";
                        if(cfg2.containsKey(projectKey)){
                            val cfg3 = cfg2.getJSONObject(projectKey)
                            if(cfg3 != null){
                                LogUtil.log("配置详情4=$cfg3")
                                val channelKey = App.configRemb().getChannel()
                                result = if(cfg3.containsKey(channelKey)) {
                                    // getBoolean returns a nullable Boolean; null maps to false.
                                    val mjconfig = cfg3.getBoolean(channelKey)
                                    if (mjconfig != null) {
                                        LogUtil.log("配置详情5=${mjconfig}")
                                        mjconfig
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            }
                        } else {
                            val mjconfig = if (cfg2.containsKey("1.1.2")) {
                                cfg2.getBoolean("1.1.2")
                            } else {
                                null
                            };
                            if (mjconfig != null) {
                                LogUtil.log("配置详情7=" + mjconfig)
                                result = mjconfig
                            }
                        }
                    }
                }
                LogUtil.log("配置详情8=" + result)
            } catch (e: Exception) {
                // The exception is printed and swallowed, so any throw during the walk returns
                // false.
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Passes granted through to DeviceInfo.load, then copies the MAC, IMEI, Wi-Fi name and Android
     * ID into the app config and saves them in one chained call.
     */
    protected fun reportDeviceInfo(granted: Boolean) {
        DeviceInfo.load(BaseApp.instance(),granted);
        DeviceInfo.loadNetwork(BaseApp.instance())
        val wifiName = DeviceInfo.getWifiName(BaseApp.instance())
        App.configRemb()
            .setMac(DeviceInfo.mac)
            .setImei(DeviceInfo.imei)
            .setWifiName(wifiName)
            .setAndroidId(DeviceInfo.androidId)
            .save()
    }

    /**
     * Resets ConsentStore before reporting. It then sends an NmError hit with the app's English
     * name, the Android release and the channel. The empty strings and the fixed "1.1.2" are
     * passed as they stand. Any exception is printed and swallowed, so the caller always
     * continues.
     */
    fun logRegisterError() {
        LogUtil.log("logWxError");
        try{
            val appEngName = AppStrategy.strategy().appEngName()
            ConsentStore.reset()
            HitReporter.reportError(
                BaseApp.instance(),
                MidErType.NmError,
                appEngName,
                "",
                "",
                "",
                "1.1.2",
                Build.VERSION.RELEASE,
                App.configRemb().getChannel(),
                "regist error"
            )
        } catch (e: Exception){
            e.printStackTrace();
        }
    }

}
