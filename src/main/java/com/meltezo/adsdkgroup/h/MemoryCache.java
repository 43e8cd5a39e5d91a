/*
 * A process-wide key-value store backed by a ConcurrentHashMap, created lazily through a holder
 * class on the first getInstance call. Values are untyped, so readers cast them when they retrieve
 * them.
 */
package com.meltezo.adsdkgroup.h;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {

    private Map<String, Object> cache = new ConcurrentHashMap<>();

    private static final class Holder {
        private static final MemoryCache instance = new MemoryCache();
    }

    public static MemoryCache getInstance() {
        return Holder.instance;
    }

    private MemoryCache() {
    }

    /**
     * Returns false for a null or empty key, for a missing key, or for a value that is not a
     * Boolean, because the failed cast is caught.
     */
    public Boolean getBoolean(String key){
        if(key == null || key.length() == 0){
            return false;
        }
        try {
            if(cache.containsKey(key)){
                return (Boolean) cache.get(key);
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The cast is unchecked, so a wrong type fails at the caller's assignment rather than here; a
     * null key makes the map throw, which is caught and yields null.
     */
    public <V> V get(String key) {
        try {
            return (V) cache.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null keys and values are dropped silently, since the map rejects them; putChecked also drops
     * empty keys.
     */
    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        cache.put(key, value);
    }

    public void putChecked(String key, Object value) {
        if ((key == null || key.length() <= 0) || value == null) {
            return;
        }
        cache.put(key, value);
    }

}
