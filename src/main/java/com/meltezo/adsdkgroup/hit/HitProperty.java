package com.meltezo.adsdkgroup.hit;

import com.meltezo.adsdkgroup.analytics.HitBuilder;

/**
 * One SDK hit with loosely typed values: numbers, flags and text each go into the event with
 * their own type. send() sends it off the calling thread.
 */
public class HitProperty {

    private final HitBuilder builder;

    private HitProperty(String eventName) {
        builder = HitBuilder.create(eventName);
    }

    public static HitProperty hit(String eventName) {
        return new HitProperty(eventName);
    }

    /**
     * Integer and Long go as long values and Boolean as a flag. Anything else, Double included,
     * goes as text, e.g. 1.5 as "1.5"; null stays null.
     */
    public HitProperty put(String key, Object value) {
        if (value instanceof Boolean) {
            builder.putFlag(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Long) {
            builder.putValue(key, ((Number) value).longValue());
        } else {
            builder.put(key, value == null ? null : String.valueOf(value));
        }
        return this;
    }

    public void send() {
        builder.send();
    }
}
