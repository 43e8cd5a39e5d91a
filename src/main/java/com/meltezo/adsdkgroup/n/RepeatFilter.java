package com.meltezo.adsdkgroup.n;

import android.util.Pair;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.h.AdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether a network served the same ad (same request id) again. The most recent ids are
 * kept, at most MAX_IDS of them.
 */
public class RepeatFilter {

    public static final int MAX_IDS = 20;

    /**
     * Returns whether requestId was seen among ids, and the id list with requestId added as the
     * newest. A null id is never a repeat and leaves the list as it is.
     */
    public static Pair<Boolean, List<String>> check(String requestId, List<String> ids, BaseAdRequestConfig config) {
        List<String> list = ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
        if (requestId == null) {
            return new Pair<Boolean, List<String>>(false, list);
        }
        boolean repeat = list.contains(requestId);
        if (repeat) {
            AdLog.logDebug("adSdk 重复广告 requestId:" + requestId
                    + (config == null ? "" : " posId:" + config.getPosId() + " adType:" + config.getAdType()));
            list.remove(requestId);
        }
        list.add(requestId);
        while (list.size() > MAX_IDS) {
            list.remove(0);
        }
        return new Pair<Boolean, List<String>>(repeat, list);
    }
}
