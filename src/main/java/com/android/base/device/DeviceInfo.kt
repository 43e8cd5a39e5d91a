package com.android.base.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.net.NetworkInterface

/**
 * 设备标识：androidId、imei（有电话权限时）与 mac；先 load / loadNetwork，再读字段。读不到的为空字符串。
 */
object DeviceInfo {

    private const val UNKNOWN_SSID = "<unknown ssid>"

    @JvmStatic
    var androidId = ""
        private set

    @JvmStatic
    var imei = ""
        private set

    @JvmStatic
    var mac = ""
        private set

    /** 读 androidId；granted 为 true（已有电话权限）时再读 imei */
    @JvmStatic
    @SuppressLint("HardwareIds", "MissingPermission")
    fun load(context: Context, granted: Boolean) {
        androidId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            ""
        }
        if (granted) {
            imei = try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei else tm.deviceId) ?: ""
            } catch (e: Exception) {
                // Android 10 起普通应用读不到 imei
                ""
            }
        }
    }

    /** 从网卡读 mac（wlan0 优先） */
    @JvmStatic
    fun loadNetwork(context: Context) {
        mac = try {
            val interfaces = NetworkInterface.getNetworkInterfaces()?.toList() ?: emptyList()
            val card = interfaces.firstOrNull { it.name.equals("wlan0", true) }
                ?: interfaces.firstOrNull { it.hardwareAddress != null && it.hardwareAddress.isNotEmpty() }
            card?.hardwareAddress?.joinToString(":") { String.format("%02X", it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** 当前连接的 wifi 名，没连或无权读时为空字符串 */
    @JvmStatic
    fun getWifiName(context: Context): String {
        return try {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ssid = wifi.connectionInfo?.ssid ?: return ""
            if (ssid == UNKNOWN_SSID) "" else ssid.removeSurrounding("\"")
        } catch (e: Exception) {
            ""
        }
    }
}
