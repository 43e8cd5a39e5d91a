// Stand-in for the maker's ad SDK model.cache.AdCacheManager, which reloads expired
// cached ads at the given moment. The placeholder ads are made on each request and never cached, so there is
// nothing to reload; the event is logged.
package com.meltezo.adsdkgroup.model.cache;

import com.meltezo.adsdkgroup.h.AdLog;

public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void startExpToLoad(CacheEventType type) {
        AdLog.logDebug("adSdk cache " + type + ": no cached ad to reload");
    }
}
