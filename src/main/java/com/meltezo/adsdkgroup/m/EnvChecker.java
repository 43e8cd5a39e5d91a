package com.meltezo.adsdkgroup.m;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.meltezo.adsdkgroup.SdkManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Where the device is, by the traditional signs: the SIM's or network's country first, and
 * without a SIM the system locale together with the China time zone.
 */
public class EnvChecker {

    public static boolean isInChina(Context context) {
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    String iso = tm.getSimCountryIso();
                    if (iso == null || iso.length() == 0) {
                        iso = tm.getNetworkCountryIso();
                    }
                    if (iso != null && iso.length() > 0) {
                        return "cn".equalsIgnoreCase(iso);
                    }
                }
            } catch (Exception ignored) {
                // No telephony service: fall back to the locale below.
            }
        }
        boolean chineseLocale = "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
        boolean chinaZone = TimeZone.getDefault().getRawOffset() == 8 * 60 * 60 * 1000;
        return chineseLocale && chinaZone;
    }

    /**
     * Outside China by the same signs; false while the SDK has no context yet.
     */
    public static boolean isOverseas() {
        Context context = SdkManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        return !isInChina(context);
    }
}
