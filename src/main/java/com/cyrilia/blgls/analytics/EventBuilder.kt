/*
 * Collects one analytics event's properties in a JSON object through chained setters, then on
 * sending adds a fixed set of user, device, battery and location properties and passes the event
 * to the Sensors Data SDK. Builders are made only through the Factory companion, and each put
 * method returns the same builder so calls can chain. send runs track on a worker thread, while
 * track runs on the calling thread and can also flush the SDK queue. Common properties are added
 * last, so they replace any caller value stored under the same key.
 */
package com.cyrilia.blgls.analytics

import com.android.base.application.BaseApp
import com.android.base.application.AppStrategy
import com.android.base.broadcast.BatteryReceiver
import com.android.base.helper.Pref
import com.android.base.helper.ThreadHelper
import com.cyrilia.blgls.application.App
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * Sensors 事件构建器
 */
class EventBuilder private constructor(private val eventName: String) {

    /**
     * Filled by the put methods and by addCommonProperties; JSONObject.put replaces an existing
     * key, so the last put for a key wins.
     */
    private val properties: JSONObject = JSONObject()

    fun putString(key: String, value: String) = apply {
        try {
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * With org.json a null value removes the key instead of storing null, so a null argument
     * leaves the property out of the event.
     */
    fun putObject(key: String, value: Any?) = apply {
        try {
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun putLong(key: String, value: Long) = apply {
        try {
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * One try block covers every put, so a JSONException stops the remaining common properties
     * from being added while those already put stay.
     */
    private fun addCommonProperties() = apply {
        try {
            properties.put("userId", App.userId())//userid
            properties.put("channel", App.configRemb().channel)//渠道
            properties.put("imei", App.configRemb().imei)//imei
            properties.put("is_charging", BatteryReceiver.charging)//是否充电
            properties.put("battery_level", BatteryReceiver.level)//电池电量
            properties.put("is_anonymity", if (App.isAnonymous()) 1 else 0) //是否匿名

            //当前地区，未获取到经纬度时为 2
            if (App.configRemb().lon == 0.0 && App.configRemb().lat == 0.0) {
                properties.put("area", 2)//2 无经纬度
            } else {
                properties.put("area", if (App.isRestrict()) 1 else 0)//0开放  1 受限
            }

            properties.put("lat", App.configRemb().lat)//纬度
            properties.put("lon", App.configRemb().lon)//经度

            properties.put("product", AppStrategy.strategy().appEngName())
            // Empty string when no oaid has been stored.
            properties.put("oaid", Pref.getString("oaid", ""))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Moves the SDK call and the reads of common properties off the caller's thread; the builder
     * keeps being used there, so it should not be changed after send.
     */
    fun send() {
        ThreadHelper.runOnWorker { track(false) }
    }

    /**
     * Common properties are added before the SDK lookup, so when the shared instance is null the
     * event is dropped silently.
     */
    fun track(flush: Boolean) {
        addCommonProperties()
        val sa = SensorsDataAPI.sharedInstance(BaseApp.instance()) ?: return
        sa.track(eventName, properties)
        if (flush) {
            sa.flush()
        }
    }

    /**
     * Only way to get a builder, since the constructor is private; each call starts with empty
     * properties.
     */
    companion object Factory {
        fun create(name: String): EventBuilder = EventBuilder(name)
    }
}
