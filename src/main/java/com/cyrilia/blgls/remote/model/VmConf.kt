/*
 * Keeps one process-wide current configuration in the companion object. instance() returns that
 * copy if there is one. Otherwise it parses the JSON that save() last wrote to preferences, falls
 * back to defaults, and caches whichever it got. save() makes this object current and writes its
 * Gson JSON under vm_conf, so a later cold start sees it before a fresh config arrives.
 */
package com.cyrilia.blgls.remote.model

import com.alibaba.fastjson.JSONObject
import com.android.base.helper.Pref
import com.cyrilia.blgls.model.BaseVm
import com.google.gson.Gson

/**
 * 应用通用配置（app/common）。save() 后保存在偏好里，下次启动在拉到新配置前沿用。
 */
class VmConf : BaseVm() {
    private var appName: String? = null

    /**
     * 启动次数达到该值后才展示开屏
     */
    private var splashShowTimes = 3

    /**
     * 广告平台的应用 id
     */
    var androidAdIds = AndroidAdIds()

    /**
     * 受限城市
     */
    var lockCity: List<String> = ArrayList()

    /**
     * 按版本号、版本名、渠道配置的开关，见 BaseInit.isConfigEnabled
     */
    private var options: JSONObject? = null

    private var info: String? = null

    fun appName(): String? = appName

    fun splashShowTimes(): Int = splashShowTimes

    fun options(): JSONObject? = options

    fun getInfo(): String? = info

    /**
     * 作为当前配置，并写入偏好
     */
    fun save() {
        current = this
        // apply() writes asynchronously, but current is already set, so this process sees the new
        // config at once.
        Pref.edit().putString(KEY, Gson().toJson(this)).apply()
    }

    class AndroidAdIds : BaseVm() {
        var ttAppId: String = ""
        var gdtAppId: String = ""
        var ksAppId: String = ""
    }

    companion object {
        private const val KEY = "vm_conf"

        @Volatile
        private var current: VmConf? = null

        /**
         * 当前配置：本次拉到的，否则上次保存的，都没有时为默认值。
         */
        @JvmStatic
        fun instance(): VmConf {
            current?.let { return it }
            // A missing key yields an empty string, which Gson turns into null, and malformed JSON
            // throws. Both cases fall through to the defaults.
            val saved = try {
                Gson().fromJson(Pref.getString(KEY, ""), VmConf::class.java)
            } catch (e: Exception) {
                null
            }
            val conf = saved ?: VmConf()
            current = conf
            return conf
        }
    }
}
