/*
 * Once per process, schedules a task to run three seconds later. If the remote config's upCsjData
 * is 1, the task fetches the ad DSP name, writes a matching union_ad_channel JSON entry into the
 * TTAdSdk config, and reports the result through AdTracker.
 */
package com.meltezo.adsdkgroup.init;

import android.os.Handler;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.dsp.DspNameFetcher;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.k.AdTracker;
import com.meltezo.adsdkgroup.callback.Callback;

public class ToutiaoInitializer {

    /**
     * Set before the delay starts, so the upload is scheduled at most once, even if the config
     * flag is off or the fetch fails.
     */
    public static boolean initialized;

    public static void scheduleChannelUpload() {
        if(!initialized) {
            initialized = true;
            // new Handler() binds to the calling thread's Looper, so scheduleChannelUpload must be
            // called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(AdConfigData.getInstance().getConfig().upCsjData == 1) {
                        DspNameFetcher.fetch(new Callback<String>() {
                            @Override
                            public void onSuccess(String adDspName) {
                                // "kuaishou" gives 103 and "guangdiantong" gives 101, both matched
                                // ignoring case. A name starting with "baidu" gives 102, and any
                                // other name keeps 104. For example, "KuaiShou" gives 103, but
                                // "Baidu_feed" gives 104, because startsWith is case-sensitive.
                                String val = "[{\"name\":\"union_ad_channel\",\"value\":\"104\"}]";
                                if ("kuaishou".equalsIgnoreCase(adDspName)) {
                                    val = "[{\"name\":\"union_ad_channel\",\"value\":\"103\"}]";
                                } else if ("guangdiantong".equalsIgnoreCase(adDspName)) {
                                    val = "[{\"name\":\"union_ad_channel\",\"value\":\"101\"}]";
                                } else if (adDspName.startsWith("baidu")) {
                                    val = "[{\"name\":\"union_ad_channel\",\"value\":\"102\"}]";
                                }

                                TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(val).build());
                                AdTracker.reportGuiDspResult(val, adDspName);
                                AdLog.logDebug("adSdk 穿山甲上传数据 " + val);
                            }

                            @Override
                            public void onFailed(String msg) {

                            }
                        });
                    }
                }
            }, 3000);
        }
    }
}
