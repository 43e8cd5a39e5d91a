/*
 * One process-wide object holding device identifiers, location, channel and start-up switches,
 * kept by Gson as a single JSON string under config_remb. instance() loads it lazily once. Setters
 * change only the shared object in memory, so a change not followed by save() or commit() is lost
 * on restart. The install channel is filled on first load and has no setter, while getChannel()
 * always reads the running build's channel.
 */
package com.cyrilia.blgls.data;

import com.android.base.config.BuildInfo;
import com.android.base.helper.Pref;
import com.google.gson.Gson;

/**
 * 本机记下的设备信息和启动开关，保存在偏好里。setXxx 返回自身，可接着 save()（异步写）或 commit()（同步写）。
 */
public class AppConfigRemb {
    private static final String KEY = "config_remb";
    /**
     * Volatile for the double-checked locking in instance(): a thread that sees a non-null
     * reference also sees the fully loaded object.
     */
    private static volatile AppConfigRemb instance;

    private String deviceId = "";
    private String mac = "";
    private String imei = "";
    private String androidId = "";
    private String wifiName = "";
    /**
     * 首次安装时的渠道
     */
    private String installChannel = "";
    /**
     * Both stay 0.0 until a fix is stored; getGps reads the pair 0,0 as no location.
     */
    private double lat;
    private double lon;
    /**
     * 风控设备指纹
     */
    private String blackBox = "";
    private String extend3 = "";
    /**
     * 游戏来源
     */
    private String gameSource = "";
    /**
     * 上次锁区检测的结果
     */
    private boolean locked = true;
    /**
     * 远程配置为当前版本和渠道打开的开关（BaseInit.isConfigEnabled）：打开时用新版登录页，
     * 不展示开屏，也不在启动时申请权限。
     */
    private boolean configEnabled;

    private AppConfigRemb() {
    }

    public static AppConfigRemb instance() {
        if (instance == null) {
            synchronized (AppConfigRemb.class) {
                if (instance == null) {
                    instance = load();
                }
            }
        }
        return instance;
    }

    private static AppConfigRemb load() {
        AppConfigRemb config = null;
        try {
            // An empty preference makes Gson return null and malformed JSON throws; both fall
            // through to a fresh object with default values.
            config = new Gson().fromJson(Pref.getString(KEY, ""), AppConfigRemb.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (config == null) {
            config = new AppConfigRemb();
        }
        // Takes the channel of the build that first creates the record and saves it at once. Later
        // builds keep the stored value, so installChannel() and getChannel() can differ.
        if (isEmpty(config.installChannel)) {
            config.installChannel = BuildInfo.channel();
            config.save();
        }
        return config;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AppConfigRemb setDeviceId(String deviceId) {
        // Null is stored as "", so these getters never return null.
        this.deviceId = orEmpty(deviceId);
        return this;
    }

    public String getMac() {
        return mac;
    }

    public AppConfigRemb setMac(String mac) {
        this.mac = orEmpty(mac);
        return this;
    }

    public String getImei() {
        return imei;
    }

    public AppConfigRemb setImei(String imei) {
        this.imei = orEmpty(imei);
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public AppConfigRemb setAndroidId(String androidId) {
        this.androidId = orEmpty(androidId);
        return this;
    }

    public AppConfigRemb setWifiName(String wifiName) {
        this.wifiName = orEmpty(wifiName);
        return this;
    }

    /**
     * 当前安装包的渠道
     */
    public String getChannel() {
        return BuildInfo.channel();
    }

    public String installChannel() {
        return installChannel;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public AppConfigRemb setLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        return this;
    }

    /**
     * "纬度,经度"，还没有定位时为空串
     */
    public String getGps() {
        // Exactly 0,0 counts as no fix. For example, lat 30.5 and lon 114.3 give "30.5,114.3".
        if (lat == 0.0 && lon == 0.0) {
            return "";
        }
        return lat + "," + lon;
    }

    public String getBlackBox() {
        return blackBox;
    }

    public String getExtend3() {
        return extend3;
    }

    public String gameSource() {
        return gameSource;
    }

    public boolean isLocked() {
        return locked;
    }

    public AppConfigRemb setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public AppConfigRemb setConfigEnabled(boolean configEnabled) {
        this.configEnabled = configEnabled;
        return this;
    }

    public boolean isConfigEnabled() {
        return configEnabled;
    }

    /**
     * 是否使用新版登录页
     */
    public boolean isNew() {
        // isNew, isSplashSkipped and isPermissionSkipped all return the same configEnabled flag.
        return configEnabled;
    }

    public boolean isSplashSkipped() {
        return configEnabled;
    }

    public boolean isPermissionSkipped() {
        return configEnabled;
    }

    public void save() {
        // apply() writes in the background and reports nothing; commit() below writes
        // synchronously and returns whether it succeeded.
        Pref.edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    public boolean commit() {
        return Pref.edit().putString(KEY, new Gson().toJson(this)).commit();
    }

    public String summary() {
        return "deviceId=" + deviceId + ", imei=" + imei + ", androidId=" + androidId + ", mac=" + mac
                + ", wifi=" + wifiName + ", channel=" + getChannel() + ", installChannel=" + installChannel
                + ", gps=" + getGps() + ", locked=" + locked + ", configEnabled=" + configEnabled;
    }

    @Override
    public String toString() {
        return summary();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
