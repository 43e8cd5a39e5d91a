/*
 * Acts as the central singleton facade that host code uses to configure the ad layer, start each
 * vendor ad SDK and request ads. initWithController must run first, because it stores the context,
 * app name, key, channel and optional privacy controller and initializes PrefsHelper; the init*
 * methods then read those fields, along with PrefsHelper switches and app-id overrides. Each load
 * method records a request hit, reduces the raw adType to a four-digit code and switches on it to
 * build a loader object or delegate to a loader singleton. Results and failures come back through
 * the caller's AdCallback. setUserProperty also raises static cold-boot flags and starts a
 * background permission report.
 */
package com.meltezo.adsdkgroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.meltezo.adsdkgroup.callback.AdCallback;
import com.meltezo.adsdkgroup.callback.InitCallback;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.h.MemoryCache;
import com.meltezo.adsdkgroup.h.PrefsHelper;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.interstitial.InterstitialAdLoader;
import com.meltezo.adsdkgroup.loader.AdLoaderManager;
import com.meltezo.adsdkgroup.model.AdAuthCustomerController;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate;
import com.meltezo.adsdkgroup.model.CAdDataKSTemplate;
import com.meltezo.adsdkgroup.model.CAdDataKsDraw;
import com.meltezo.adsdkgroup.model.CAdDataTTInteraction;
import com.meltezo.adsdkgroup.model.Insert.CAdDataBDInsert;
import com.meltezo.adsdkgroup.model.Insert.CAdDataGDTInsert;
import com.meltezo.adsdkgroup.model.Insert.CAdDataKSInterstitical;
import com.meltezo.adsdkgroup.model.Insert.CAdDataTTInsert;
import com.meltezo.adsdkgroup.model.banner.CAdDataGdtBanner;
import com.meltezo.adsdkgroup.model.banner.CAdDataTTBanner;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.cache.CacheEventType;
import com.meltezo.adsdkgroup.model.splash.CAdDataGdtSplash;
import com.meltezo.adsdkgroup.model.splash.CAdDataKsSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdDataGDTFullScreenVideoInteraction;
import com.meltezo.adsdkgroup.model.video.CAdDataTTFullScreenVideoInteraction;
import com.meltezo.adsdkgroup.model.video.CAdFullBaiduReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoAliReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoAqiyiReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoBaiduReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoGdtReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoHuaweiReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsDraw;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsFull;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoOppoReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoSigmobReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoVivoReward;
import com.meltezo.adsdkgroup.g.NativeAdLoader;
import com.meltezo.adsdkgroup.utils.DeviceUtils;
import com.meltezo.adsdkgroup.utils.PermissionChecker;
import com.meltezo.adsdkgroup.utils.StringHelper;
import com.meltezo.adsdkgroup.utils.Ui;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds one process-wide instance, created through SingletonHolder; all configuration lives in its
 * instance fields.
 */
public class SdkManager {

    /**
     * Fifteen public static flags that applyUserProperty sets to true together when a cold-boot
     * user property arrives; nothing in this class sets them back to false.
     */
    public static boolean coldBootFlagA = false;
    public static boolean coldBootFlagK = false;
    public static boolean coldBootFlagB = false;
    public static boolean coldBootFlagC = false;
    public static boolean coldBootFlagD = false;
    public static boolean coldBootFlagE = false;
    public static boolean coldBootFlagF = false;
    public static boolean coldBootFlagG = false;
    public static boolean coldBootFlagH = false;
    public static boolean coldBootFlagI = false;
    public static boolean coldBootFlagJ = false;
    public static boolean coldBootFlagL = false;
    public static boolean coldBootFlagM = false;
    public static boolean coldBootFlagN = false;
    public static boolean coldBootFlagO = false;
    public static boolean defaultEnabled = true;
    private int adMode;
    private String channelCode;
    /**
     * Chooses between the two TTAdConfig builds in initTt.
     */
    private boolean directDownload;
    private boolean ready = false;
    private boolean requestEnabled = true;
    private String appKey;
    /**
     * Null when init is used instead of initWithController. When present, it drives the privacy
     * and device-id settings given to the GDT, KS, TT and Vivo SDKs.
     */
    private AdAuthCustomerController customController;
    private int appType;
    private String appName;
    private boolean rewardFlag;
    /**
     * Read lazily by the fallback TT and Vivo controllers, so a property set after their init is
     * still seen when the SDK asks for OAID or IMEI.
     */
    private UserProperty userProperty;
    /**
     * Null until initWithController runs. ensureRewardChannel, initGdt, initKs, initTt and
     * initOppo all use it, directly or through getContext().
     */
    private Context context;
    /**
     * Each init* method copies this value into its SDK config at build time, so setDebugMode must
     * be called before them to take effect there.
     */
    private boolean debugMode;
    /**
     * Holds the id actually passed to the SDK, which may be a PrefsHelper override rather than the
     * argument.
     */
    private String gdtAppId;
    private String ksAppId;
    private String ttAppId;
    private String oppoAppId;
    private Application application;

    /**
     * Sends a "cosEr" hit carrying the message and code. If no user property is set yet,
     * getProduct() throws, and the catch turns that into a debug log instead of propagating.
     */
    public static void reportCocosError(String message, String code) {
        try {
            HitProperty.hit("AdData").
                    put("ad_action", "cosEr").
                    put("product", SdkManager.getInstance().getUserProperty().getProduct()).
                    put("extend1", message).
                    put("extend2", code).send();
        } catch (Exception e) {
            AdLog.logDebug("cocos error 上报异常" + e.getMessage());
        }
    }

    /**
     * 上报配置
     */
    private void uploadPermissionConfig() {
        // Starts a new thread on each call. It reports four PermissionChecker results for the
        // stored context, together with the product from the current user property.
        new Thread() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                HitProperty.hit("AdData").
                        put("ad_action", "upload_permission_config").
                        put("product", SdkManager.getInstance().getUserProperty().getProduct()).
                        put("element_uri", PermissionChecker.isUriPermissionGranted(context)).
                        put("element_name", PermissionChecker.isNamePermissionGranted(context)).
                        put("element_page", PermissionChecker.isPagePermissionGranted(context)).
                        put("ad_page", PermissionChecker.isAdPagePermissionGranted(context)).
                        send();

            }
        }.start();
    }

    /**
     * A null property changes nothing. A cold-boot property raises all fifteen flags, while a
     * non-cold-boot property leaves them as they are rather than clearing them.
     */
    private void applyUserProperty(UserProperty userProperty) {

        if (userProperty != null && userProperty.isColdBoot()) {
            coldBootFlagA = true;
            coldBootFlagB = true;
            coldBootFlagC = true;
            coldBootFlagD = true;
            coldBootFlagE = true;
            coldBootFlagF = true;
            coldBootFlagG = true;
            coldBootFlagH = true;
            coldBootFlagI = true;
            coldBootFlagJ = true;
            coldBootFlagK = true;
            coldBootFlagL = true;
            coldBootFlagM = true;
            coldBootFlagN = true;
            coldBootFlagO = true;
        }

        // The permission report runs on every setUserProperty call with a property; it reads the
        // product from it. It runs on its own thread so the caller is not blocked by the
        // permission checks or the upload.
        if (userProperty != null) {
            uploadPermissionConfig();
        }
    }

    /**
     * Private so that SingletonHolder holds the only instance.
     */
    private SdkManager() {
    }

    /**
     * The holder idiom relies on JVM class initialization, so the instance is built once, on first
     * call, without explicit locking.
     */
    public static SdkManager getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isDirectDownload() {
        return directDownload;
    }

    public boolean isRewardFlag() {
        return rewardFlag;
    }

    public void loadFullScreenVideo(Activity activity, BaseAdRequestConfig adRequestConfig, AdCallback<CAdVideoData> callback) {
        // A null activity fails fast through the callback (when one is given) and returns before
        // any request hit is recorded.
        if (activity == null) {
            if (callback != null) {
                callback.onAdFail("loadFullScreenVideo activity is null " + activity);
            }
            return;
        }

        // Sets the in-memory flag only the first time; later calls see true and skip the write.
        if (!MemoryCache.getInstance().getBoolean("firstFullScreenAdRequestFlag")) {
            MemoryCache.getInstance().put("firstFullScreenAdRequestFlag", true);
        }
        // The request hit is sent before dispatch, so types that end in the default branch are
        // still counted as requests.
        SdkHit.hitReq("request", adRequestConfig.getPosId(), adRequestConfig.getAdid(), adRequestConfig.getAdPage(), adRequestConfig.getAdType());
        // Folds longer adType values down to four digits. For example, 101901 is over 100000 and
        // becomes 1019. The value 10190 is over 10000 and becomes 1019. The value 1019012 first
        // becomes 10190 and then 1019.
        int type = adRequestConfig.getAdType();
        if (type > 100000) {
            type = type / 100;
        }
        if (type > 10000) {
            type = type / 10;
        }
        // Only five codes are handled here. The full-screen classes receive false, while
        // loadRewardVideo passes true for the same classes.
        switch (type) {
            case 1019://快手全屏视频
                new CAdVideoKsFull(adRequestConfig, false, callback);
                break;
            case 1004:
            case 1016:
                AdLoaderManager.getInstance().loadVideo(adRequestConfig, callback);
                break;
            case 1083://穿山甲全屏视频
                new CAdDataTTFullScreenVideoInteraction(activity, adRequestConfig, false, callback);
                break;
            case 1084://广点通全屏视频
                new CAdDataGDTFullScreenVideoInteraction(activity, adRequestConfig, false, callback);
                break;
            // The failure message includes both the reduced code and the raw adType, so callers
            // can see how the value was folded.
            default:
                if (callback != null) {
                    callback.onAdFail("fullscreen type:" + type + " adType:" + adRequestConfig.getAdType() + " not found in this method");
                }
                break;
        }
    }

    /**
     * 加载激励视频
     */
    public void loadRewardVideo(Activity activity, BaseAdRequestConfig adRequestConfig, AdCallback<CAdVideoData> callback) {
        // Uses the same null-activity guard, request hit and four-digit folding as
        // loadFullScreenVideo, but dispatches over a wider set of reward and full-screen codes.
        if (activity == null) {
            if (callback != null) {
                callback.onAdFail("loadRewardVideo activity is null " + activity);
            }
            return;
        }

        // Uses a flag separate from the full-screen one, so each path records its own first
        // request.
        if (!MemoryCache.getInstance().getBoolean("firstAdRequestFlag")) {
            MemoryCache.getInstance().put("firstAdRequestFlag", true);
        }
        SdkHit.hitReq("request", adRequestConfig.getPosId(), adRequestConfig.getAdid(), adRequestConfig.getAdPage(), adRequestConfig.getAdType());
        int type = adRequestConfig.getAdType();
        if (type > 100000) {
            type = type / 100;
        }
        if (type > 10000) {
            type = type / 10;
        }
        // Some codes build a loader object directly; others (1004, 1016, 1005, 1029, 1017)
        // delegate to AdLoaderManager.
        switch (type) {
            case 1104:
                new CAdVideoAliReward(activity, adRequestConfig, callback);
                break;
            case 1200:
                new CAdVideoAqiyiReward(adRequestConfig, callback);
                break;
            case 1099://百度激励视频
                new CAdVideoBaiduReward(activity, adRequestConfig, callback);
                break;
            case 1098:
                new CAdVideoHuaweiReward(activity, adRequestConfig, callback);
                break;
            case 1003:
            case 1015:
                new CAdVideoTTReward(activity, adRequestConfig, callback);
                break;
            case 1008:
            case 1072:
                new CAdVideoGdtReward(activity, adRequestConfig, callback);
                break;
            case 1004:
            case 1016:
                AdLoaderManager.getInstance().loadVideo(adRequestConfig, callback);

                break;
            case 1005:
            case 1029:
                // Overwrites the caller's config with the screen size before the sized load, so
                // the caller's object carries these values afterwards.
                adRequestConfig.setAdWidth(Ui.getScreenWidth());
                adRequestConfig.setAdHight(Ui.getScreenHeight());
                AdLoaderManager.getInstance().loadSizedVideo(adRequestConfig, callback);
                break;
            // Same screen sizing as above, but this variant also hands the activity to the loader.
            case 1017:
                adRequestConfig.setAdWidth(Ui.getScreenWidth());
                adRequestConfig.setAdHight(Ui.getScreenHeight());
                AdLoaderManager.getInstance().loadSizedVideoForActivity(activity, adRequestConfig, callback);
                break;
            case 1018://快手激励视频
                new CAdVideoKsReward(adRequestConfig, callback);
                break;
            case 1020://快手draw激励视频
                new CAdVideoKsDraw(adRequestConfig, callback);
                break;
            case 1019://快手全屏视频
                new CAdVideoKsFull(adRequestConfig, true, callback);
                break;
            case 1289://百度全屏视频
                new CAdFullBaiduReward(activity, adRequestConfig, callback);
                break;
            case 1094://sigmob激励视频
                new CAdVideoSigmobReward(activity, adRequestConfig, callback);
                break;
            case 1093:
                new CAdVideoOppoReward(activity, adRequestConfig, callback);
                break;
            case 1095:
                new CAdVideoVivoReward(activity, adRequestConfig, callback);
                break;
            case 1083://穿山甲全屏视频
                new CAdDataTTFullScreenVideoInteraction(activity, adRequestConfig, true, callback);
                break;
            case 1084://广点通全屏视频
                new CAdDataGDTFullScreenVideoInteraction(activity, adRequestConfig, true, callback);
                break;
            default:
                if (callback != null) {
                    callback.onAdFail("adType:" + adRequestConfig.getAdType() + "not found in this method");
                }
                break;
        }
    }

    /**
     * Unlike the video methods, this has no null-activity check and sets no first-request flag.
     * The activity is used only by the 1006 branch.
     */
    public void loadSplash(Activity activity, BaseAdRequestConfig adRequestConfig, AdCallback<CAdSplashData> callback) {
        SdkHit.hitReq("request", adRequestConfig.getPosId(), adRequestConfig.getAdid(), adRequestConfig.getAdPage(), adRequestConfig.getAdType());
        int type = adRequestConfig.getAdType();
        if (type > 100000) {
            type = type / 100;
        }
        if (type > 10000) {
            type = type / 10;
        }
        // After folding, only 1001, 1006 and 1071 are served; everything else fails through the
        // callback.
        switch (type) {
            case 1001:
                AdLoaderManager.getInstance().loadSplash(adRequestConfig, callback);
                break;
            case 1006:
                new CAdDataGdtSplash(activity, adRequestConfig, callback);
                break;
            case 1071:
                new CAdDataKsSplash(adRequestConfig, callback);
                break;
            default:
                if (callback != null) {
                    callback.onAdFail("adType:" + adRequestConfig.getAdType() + "not found in this method");
                }
                break;
        }
    }

    /**
     * Asks AdCacheManager to start its loading for a resume event. The host calls this from its
     * resume handling.
     */
    public void onResume() {
        AdCacheManager.getInstance().startExpToLoad(CacheEventType.resume);
    }

    public void loadAd(Activity activity, BaseAdRequestConfig adRequestConfig, AdCallback<CAdData> callback) {
        // A null config throws NullPointerException with this message before the activity check,
        // instead of being reported through the callback.
        Objects.requireNonNull(adRequestConfig, "config can not be null");
        if (activity == null) {
            if (callback != null) {
                callback.onAdFail("request activity is null" + activity);
            }
            return;
        }
        // Uses SdkHit.hit rather than hitReq, adding the hit position, default-ad and
        // gold-position fields from the config.
        SdkHit.hit("request", adRequestConfig.getPosId(), adRequestConfig.getAdid(), adRequestConfig.getAdPage(),
                adRequestConfig.getHitAdPostion(), false, adRequestConfig.isDefaultAd(),
                adRequestConfig.isGoldPosition(), adRequestConfig.getAdType());
        int type = adRequestConfig.getAdType();

        if (type > 100000) {
            type = type / 100;
        }
        if (type > 10000) {
            type = type / 10;
        }
        // Codes are grouped into banner, feed and interstitial sections. Several pairs (1007/1057,
        // 1062/1073, 1087/1187) map to the same class.
        switch (type) {
            //banner
            case 1068:
                new CAdDataGdtBanner(activity, adRequestConfig, callback);
                break;
            case 1005:
                // 1005 means a banner here, while in loadRewardVideo the same code means a sized
                // video, so the meaning of a code depends on which method receives it.
                AdLoaderManager.getInstance().loadBannerAd(adRequestConfig, callback);
                break;
            case 1014:
                AdLoaderManager.getInstance().loadBannerAdForActivity(activity, adRequestConfig, callback);
                break;
            case 1067:
                new CAdDataTTBanner(activity, adRequestConfig, callback);

                break;
            //feed
            case 1011:
                NativeAdLoader.getInstance().load(adRequestConfig, callback);
                break;
            case 1002:
                AdLoaderManager.getInstance().loadFlowAd(adRequestConfig, callback);
                break;
            case 1020:
                new CAdDataKsDraw(adRequestConfig, callback);
                break;
            case 1017:
                AdLoaderManager.getInstance().loadFeedAd(activity, adRequestConfig, callback);
                break;
            case 1007:
                new CAdDataGdtTemplate(activity, adRequestConfig, callback);
                break;
            case 1057:
                new CAdDataGdtTemplate(activity, adRequestConfig, callback);
                break;
            //interactive Insert
            case 1062:
            case 1073:
                new CAdDataGDTInsert(activity, adRequestConfig, callback);
                break;
            case 1081:
                new CAdDataTTInteraction(activity, adRequestConfig, callback);
                break;
            case 1061:
                new CAdDataTTInsert(activity, adRequestConfig, callback);
                break;
            case 1101:
                new CAdDataBDInsert(activity, adRequestConfig, callback);
                break;
            case 1087:
                new CAdDataKSInterstitical(activity, adRequestConfig, callback);
                break;
            case 1187:
                new CAdDataKSInterstitical(activity, adRequestConfig, callback);
                break;
            case 1090:
                new CAdDataKSTemplate(activity, adRequestConfig, callback);
                break;
            case 1021:
                InterstitialAdLoader.getInstance().load(adRequestConfig, callback);
                break;
            default:
                if (callback != null) {
                    callback.onAdFail("adType:" + adRequestConfig.getAdType() + "not found in this method");
                }
                break;
        }
    }

    /**
     * Replaces the key stored by initWithController.
     */
    public void setAppKey(String key) {
        appKey = key;
    }

    public void setRequestEnabled(boolean enabled) {
        requestEnabled = enabled;
    }

    /**
     * Also sets the global AdLog switch, so debug logging changes immediately, even for SDKs
     * already initialized.
     */
    public void setDebugMode(boolean enabled) {
        debugMode = enabled;
        AdLog.debugEnabled = debugMode;
    }

    /**
     * 初始化广点通sdk
     */
    public void initGdt(String appId) {
        // The SDK is skipped unless the stored switch is absent or true. A non-empty stored
        // APPID_GDT then replaces the appId argument.
        if (!PrefsHelper.getBoolean("IS_OPEN_GDT", true)) {
            AdLog.logDebug("广点通Sdk未初始化");
            return;
        }
        gdtAppId = appId;
        if (StringHelper.isNotEmpty(PrefsHelper.getString("APPID_GDT"))) {
            gdtAppId = PrefsHelper.getString("APPID_GDT");
        }
        // Without a controller, no privacy map is set. With one, mac_address and device_id both
        // follow the phone-state flag, and android_id follows its own flag.
        if (customController != null) {
            Map<String, Boolean> permissionStatus = new HashMap<>();
            permissionStatus.put("mac_address", customController.isCanUsePhoneState());
            permissionStatus.put("android_id", customController.isCanUseAndroidId());
            permissionStatus.put("device_id", customController.isCanUsePhoneState());
            GlobalSetting.setAgreeReadPrivacyInfo(permissionStatus);
        }
        AdLog.logDebug("广点通AppId:" + gdtAppId);
        // Initializes with the stored context, so initWithController must have run first.
        GDTAdSdk.initWithoutStart(context, gdtAppId);
    }

    /**
     * 初始化快手sdk
     */
    public void initKs(String appId) {
        // Uses the same switch-and-override pattern as initGdt, with the IS_OPEN_KS and APPID_KS
        // keys.
        if (!PrefsHelper.getBoolean("IS_OPEN_KS", true)) {
            AdLog.logDebug("快手sdk未初始化");
            return;
        }
        ksAppId = appId;
        if (StringHelper.isNotEmpty(PrefsHelper.getString("APPID_KS"))) {
            ksAppId = PrefsHelper.getString("APPID_KS");
        }
        AdLog.logDebug("ksAppId:" + ksAppId + " ksSdk version is " + KsAdSDK.getSDKVersion());
        SdkConfig.Builder ksBuilder = new SdkConfig.Builder();
        if (customController != null) {
            // Adapts the stored controller to KsCustomController, forwarding each location,
            // network-state and device-id query to it at call time.
            ksBuilder.customController(new KsCustomController() {
                @Override
                public boolean canReadLocation() {
                    return customController.isCanUseLocation();
                }

                @Override
                public boolean canUseNetworkState() {
                    return customController.isCanUseWifiState();
                }

                @Override
                public String getAndroidId() {
                    return customController.getAndroidId();
                }

                @Override
                public String getImei() {
                    return customController.getImei();
                }

                @Override
                public String getMacAddress() {
                    return customController.getMacAddress();
                }

                @Override
                public String getOaid() {
                    return customController.getDevOaid();
                }

            });
        }
        SdkConfig ksConfig = ksBuilder.appId(ksAppId)
                .appName(appName)
                .showNotification(true)
                .debug(debugMode)
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        AdLog.logDebug("adSdk 快手广告初始化失败" + code + " msg : " + msg);
                    }

                    @Override
                    public void onSuccess() {
                        AdLog.logDebug("adSdk 快手start");
                        KsAdSDK.start();
                    }
                }).build();
        // getInstance().getContext() returns the same context field, because this object is the
        // singleton.
        KsAdSDK.init(getInstance().getContext(), ksConfig);

    }

    public void setAdMode(int type) {
        adMode = type;
    }

    /**
     * 初始化头条sdk
     */
    public void initTt(String appId, InitCallback initCallback) {
        // Uses the same switch-and-override pattern, with the IS_OPEN_TT and APPID_TT keys.
        if (!PrefsHelper.getBoolean("IS_OPEN_TT", true)) {
            AdLog.logDebug("头条sdk未初始化");
            return;
        }
        ttAppId = appId;
        if (StringHelper.isNotEmpty(PrefsHelper.getString("APPID_TT"))) {
            ttAppId = PrefsHelper.getString("APPID_TT");
        }
        AdLog.logDebug("ttAppId:" + ttAppId + " version is " + TTAdSdk.getAdManager().getSDKVersion());
        // The default callback only logs. When initCallback is given, this callback is replaced by
        // one that also reports onSuccess(true) or a failure message built from the code and
        // message.
        TTAdSdk.Callback callback = new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                AdLog.logDebug("adSdk **** tt init fail");
            }

            @Override
            public void success() {
                AdLog.logDebug("adSdk **** tt init success：");
            }
        };
        if (initCallback != null) {
            callback = new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    initCallback.onFailed("sdk ttinit fail:msg " + code + msg);
                    AdLog.logDebug("adSdk **** tt init fail");
                }

                @Override
                public void success() {
                    initCallback.onSuccess(true);
                    AdLog.logDebug("adSdk **** tt init success：");
                }
            };
        }
        // AdAuthCustomerController is used directly as a TTCustomController. Without it, the
        // fallback supplies only the OAID from userProperty, or the empty string when none is set.
        TTCustomController ttCustomController = customController != null ? customController : new TTCustomController() {
            @Override
            public String getDevOaid() {
                return userProperty == null ? "" : userProperty.getOaid();
            }
        };

        //配置信息
        if (!directDownload) {
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(ttAppId)
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(debugMode)
                    .directDownloadNetworkType()//允许直接下载的网络状态集合
                    .supportMultiProcess(false) //是否支持多进程
                    .customController(ttCustomController)
                    .build();
            TTAdSdk.init(context, config);
            TTAdSdk.start(callback);
        } else {
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(ttAppId)
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(debugMode)
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(false) //是否支持多进程
                    .customController(ttCustomController)
                    .build();
            TTAdSdk.init(context, config);
            TTAdSdk.start(callback);
        }
    }

    /**
     * Stores the property first so that the background report started by applyUserProperty reads
     * this new property.
     */
    public void setUserProperty(UserProperty userProperty) {
        this.userProperty = userProperty;
        applyUserProperty(userProperty);
    }

    public String getAppKey() {
        return appKey;
    }

    public AdAuthCustomerController getCustomController() {
        return customController;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public UserProperty getUserProperty() {
        return userProperty;
    }

    /**
     * The same as initWithController with no privacy controller, so the SDKs fall back to their
     * defaults or to the built-in controllers.
     */
    public void init(final Context context, Application application, String key,
                     int appType, String appName, boolean directDownload, boolean rewardFlag) {
        initWithController(context, application, key, appType, appName, directDownload, rewardFlag, null);
    }

    public void initWithController(final Context context, Application application, String key,
                                   int appType, String appName, boolean directDownload, boolean rewardFlag, final AdAuthCustomerController controller) {
        // These fields must be set before any init* or load call, since those read them without
        // null checks.
        this.context = context;
        this.appKey = key;
        this.appType = appType;
        this.appName = appName;
        this.channelCode = DeviceUtils.getChannel(context);
        this.directDownload = directDownload;
        this.rewardFlag = rewardFlag;
        this.application = application;
        this.customController = controller;
        // PrefsHelper is initialized here, before the init* methods read their IS_OPEN switches
        // and APPID overrides from it.
        PrefsHelper.init(context);
        ensureRewardChannel();

    }

    /**
     * 8.0及以上创建奖励通知渠道
     */
    public void ensureRewardChannel() {
        // Does nothing below API 26. A channel that already exists is left unchanged, so repeated
        // calls create it only once. It relies on context, so it must be called after
        // initWithController has stored a context.
        String reward = "reward";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0调用
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel(reward);
            if (channel == null) {
                channel = new NotificationChannel(reward, "奖励发放", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
        }
    }

    public void initStub(Application app, String appId) {
    }

    /**
     * ==============华为rv================
     */
    public void initHuawei(Application app, String appId) {
        // The appId only gates initialization: it must be non-null and non-empty, but it is not
        // passed to HwAds. Any exception is logged and swallowed.
        try {
            if (appId != null && appId.length() > 0) {
                HwAds.init(app);
                HiAd.getInstance(app).enableUserInfo(true);
            }
        } catch (Exception e) {
            AdLog.logDebug(e.getMessage() + "");
        }
    }

    /**
     * ==============OPPO================
     */
    public void initOppo(String appId) {
        // Unlike the GDT, KS and TT methods, this reads no PrefsHelper switch or override and uses
        // the argument directly. Init errors are logged, not thrown.
        try {
            oppoAppId = appId;

            InitParams params = new InitParams.Builder()
                    .setDebug(debugMode)
                    .build();
            MobAdManager.getInstance().init(getInstance().getContext(), appId, params, new IInitListener() {
                @Override
                public void onFailed(String message) {
                    AdLog.logDebug("adSdk oppo IInitListener onFailed" + message);

                }

                @Override
                public void onSuccess() {
                    AdLog.logDebug("adSdk oppo IInitListener onSuccess");
                }
            });
            AdLog.logDebug("adSdk oppo OppoAppId:" + oppoAppId + " " + MobAdManager.getInstance().getSdkVerName());
        } catch (Exception e) {
            AdLog.logDebug(e.getMessage() + "");
        }
    }

    /**
     * ==============VIVO================
     */
    public void initVivo(Application app, String appId) {
        // Without a controller, the Vivo SDK gets permissive defaults, an IMEI read from
        // userProperty at call time, and no location. With a controller, every query is forwarded
        // to it.
        try {
            VCustomController vivoController;
            if (customController == null) {
                vivoController = new VCustomController() {

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return userProperty == null ? "" : userProperty.getImei();
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }
                };
            } else {
                vivoController = new VCustomController() {

                    @Override
                    public boolean isCanUsePhoneState() {
                        return customController.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return customController.isCanUseWriteExternal();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return customController.isCanUseLocation();
                    }

                    @Override
                    public String getImei() {
                        return customController.getImei();
                    }

                    @Override
                    public VLocation getLocation() {
                        return customController.getLocation();
                    }
                };
            }

            VAdConfig vAdConfig = new VAdConfig.Builder()
                    .setMediaId(appId)
                    .setDebug(debugMode)
                    .setCustomController(vivoController)
                    .build();

            // Success or failure is only logged; no callback reaches the caller.
            VivoAdManager.getInstance().init(app, vAdConfig, new VInitCallback() {
                @Override
                public void failed(@NonNull VivoAdError vivoAdError) {
                    AdLog.logDebug("SDKInitfailed: " + vivoAdError.toString());
                }

                @Override
                public void suceess() {
                    AdLog.logDebug("SDKInit suceess");
                }
            });

        } catch (Exception e) {
            // Logs the wrapped cause when there is one, otherwise the exception itself.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            AdLog.logDebug("adSdk vivo " + cause.getMessage() + "");
        }
    }

    /**
     * Returns a fixed string defined in this class.
     */
    public String getVersion() {
        return "2.0.6.1.7.8";
    }

    public boolean isRequestEnabled() {
        return requestEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Loaded only on the first getInstance() call, which delays creating the instance until then.
     */
    private static final class SingletonHolder {
        private static final SdkManager instance = new SdkManager();
    }
}
