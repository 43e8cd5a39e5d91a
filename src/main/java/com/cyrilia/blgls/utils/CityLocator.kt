/*
 * Supplies location parameters for requests: the system user agent, the saved coordinates string,
 * and a city name reverse-geocoded from the saved latitude and longitude. getCity depends on
 * getLocation, so it returns null until a location has been stored.
 */
package com.cyrilia.blgls.utils

import android.location.Geocoder
import com.android.base.application.BaseApp
import com.cyrilia.blgls.data.AppConfigRemb
import java.util.Locale

/**
 * 位置相关的请求参数：浏览器 UA、上次定位的坐标和所在城市。
 */
object CityLocator {
    /**
     * 系统默认的 UA，取不到时为 null
     */
    @JvmStatic
    fun userAgent(): String? = System.getProperty("http.agent")

    /**
     * 上次定位的 "纬度,经度"，还没有定位时为 null
     */
    @JvmStatic
    fun getLocation(): String? = AppConfigRemb.instance().gps.ifEmpty { null }

    /**
     * 上次定位所在的城市，没有定位或系统无法反查时为 null
     */
    @JvmStatic
    fun getCity(): String? {
        val config = AppConfigRemb.instance()
        // Without a saved location or a platform geocoder backend, no lookup is attempted.
        if (getLocation() == null || !Geocoder.isPresent()) {
            return null
        }
        return try {
            // getFromLocation blocks while it resolves and may throw when the service fails. Only
            // the first result's locality is used, and any exception yields null.
            Geocoder(BaseApp.instance(), Locale.CHINA)
                .getFromLocation(config.lat, config.lon, 1)
                ?.firstOrNull()
                ?.locality
        } catch (e: Exception) {
            null
        }
    }
}
