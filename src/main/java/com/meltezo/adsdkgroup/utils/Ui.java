package com.meltezo.adsdkgroup.utils;

import android.content.res.Resources;

/**
 * Screen size in dp, as the networks take ad sizes.
 */
public class Ui {

    public static int getScreenWidth() {
        android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getScreenHeight() {
        android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (dm.heightPixels / dm.density);
    }
}
