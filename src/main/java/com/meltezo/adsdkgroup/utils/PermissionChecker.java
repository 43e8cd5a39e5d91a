/*
 * Each check reads one boolean switch from PrefsHelper under its own key. It falls back to
 * SdkManager.defaultEnabled when the key is absent or the read throws. The four public checks
 * differ only in the key they pass.
 */
package com.meltezo.adsdkgroup.utils;

import android.content.Context;

import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.h.PrefsHelper;

/**
 * Which ad content the SDK may collect, as the mid platform's config last set it (AdConfigData
 * stores the switches); before any config SdkManager.defaultEnabled applies.
 */
public class PermissionChecker {

    /**
     * The switches are stored under these key names, so whatever writes them must use the same
     * strings for a check to see the value.
     */
    public static final String KEY_ELEMENT_URI = "element_uri";
    public static final String KEY_ELEMENT_NAME = "element_name";
    public static final String KEY_ELEMENT_PAGE = "element_page";
    public static final String KEY_AD_PAGE = "ad_page";

    /**
     * A null context skips init, so the read relies on PrefsHelper having been set up earlier. If
     * that read throws, the result is the default.
     */
    private static boolean read(Context context, String key) {
        if (context != null) {
            PrefsHelper.init(context);
        }
        try {
            return PrefsHelper.getBoolean(key, SdkManager.defaultEnabled);
        } catch (Exception e) {
            return SdkManager.defaultEnabled;
        }
    }

    public static boolean isUriPermissionGranted(Context context) {
        return read(context, KEY_ELEMENT_URI);
    }

    public static boolean isNamePermissionGranted(Context context) {
        return read(context, KEY_ELEMENT_NAME);
    }

    public static boolean isPagePermissionGranted(Context context) {
        return read(context, KEY_ELEMENT_PAGE);
    }

    public static boolean isAdPagePermissionGranted(Context context) {
        return read(context, KEY_AD_PAGE);
    }
}
