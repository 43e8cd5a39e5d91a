/*
 * Writes debug log lines under a shared tag, but only while debugEnabled is true; the JSON variant
 * appends a fastjson serialization of an object to the message.
 */
package com.meltezo.adsdkgroup.h;

import android.util.Log;

import com.alibaba.fastjson.JSON;

public class AdLog {

    public static String tag = "adSdk";
    public static boolean debugEnabled = false;

    public static void logDebug(String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logDebugWithJson(String msg, Object obj) {
        if (!debugEnabled) {
            return;
        }
        try {
            Log.d(tag, msg+JSON.toJSONString(obj));
        } catch (Exception e) {
            Log.e("adSdk", e.getMessage());
        }
    }

}
