// Stand-in for the maker's ad SDK model.cache.CacheEventType: the moments at which the
// ad cache looks for expired ads to load again. Only the one SdkManager uses.
package com.meltezo.adsdkgroup.model.cache;

public enum CacheEventType {
    resume
}
