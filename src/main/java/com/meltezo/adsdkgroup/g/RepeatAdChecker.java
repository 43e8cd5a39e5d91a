/*
 * Decides whether a reward video or interstitial ad repeats an earlier one. It reads the ad's
 * request id from its extra info and passes it, with a per-type list of earlier ids, to
 * RepeatFilter.check. The reward and interstitial lists are kept apart in static fields, and each
 * is replaced by the list the check returns, so the state lasts for the life of the process. Any
 * error is logged and treated as not a repeat.
 */
package com.meltezo.adsdkgroup.g;

import android.util.Pair;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.h.AdLog;
import com.meltezo.adsdkgroup.n.RepeatFilter;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.List;

public class RepeatAdChecker {

    /**
     * Earlier request ids for each ad type; each field is reassigned from every check result
     * rather than only appended to.
     */
    public static List<String> rewardRequestIds = new ArrayList<>();
    public static List<String> interstitialRequestIds = new ArrayList<>();

    /**
     * Returns the "request_id" entry of the ad's extra info, or null when the entry is absent or
     * when any exception occurs, such as a null map or a value that is not a String.
     */
    public static String getInterstitialRequestId(UnifiedInterstitialAD interad) {
        try {
            Object requestId = interad.getExtraInfo().get("request_id");
            if (requestId != null) {
                return (String) requestId;
            }
        } catch (Exception e) {
            AdLog.logDebug("adSdk 获取gdt id err");
        }
        return null;
    }

    /**
     * Same lookup as getInterstitialRequestId, applied to reward video ads.
     */
    public static String getRewardRequestId(RewardVideoAD rewardVideoAD) {
        try {
            Object requestId = rewardVideoAD.getExtraInfo().get("request_id");
            if (requestId != null) {
                return (String) requestId;
            }
        } catch (Exception e) {
            AdLog.logDebug("adSdk 获取gdt id err");
        }
        return null;
    }

    public static boolean isInterstitialRepeat(UnifiedInterstitialAD interad, BaseAdRequestConfig interadConfig) {
        try {
            String requestId = getInterstitialRequestId(interad);
            Pair<Boolean, List<String>> result = RepeatFilter.check(requestId, interstitialRequestIds, interadConfig);
            // A null result from the filter counts as not a repeat and leaves the stored list
            // unchanged.
            if (result == null) {
                return false;
            }
            boolean repeat = result.first;
            // Keeps the list the filter returned, so the next call checks against it.
            interstitialRequestIds = result.second;
            return repeat;
        } catch (Exception e) {
            AdLog.logDebugWithJson("adSdk tt repeat error ", e);
            return false;
        }
    }

    public static boolean isRewardRepeat(RewardVideoAD rewardVideoAD, BaseAdRequestConfig rewardConfig) {
        try {
            String requestId = getRewardRequestId(rewardVideoAD);
            Pair<Boolean, List<String>> result = RepeatFilter.check(requestId, rewardRequestIds, rewardConfig);
            if (result == null) {
                return false;
            }
            boolean repeat = result.first;
            rewardRequestIds = result.second;
            return repeat;
        } catch (Exception e) {
            AdLog.logDebugWithJson("adSdk tt repeat error ", e);
            return false;
        }
    }

}
