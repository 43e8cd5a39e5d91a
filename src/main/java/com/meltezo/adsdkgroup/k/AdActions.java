/*
 * Holds the strings sent as ad_action in the tracking events that AdTracker builds, one for each
 * kind of reported event, such as loading, login, permission or usage time.
 */
package com.meltezo.adsdkgroup.k;

public class AdActions {

    public static String appLoading = "app_loading";
    public static String wxLogin = "wx_login";
    public static String wxPage = "wx_page";
    public static String appHome = "app_home";
    public static String lockUser = "lock_user";
    public static String lockNew = "lock_new";
    public static String areaUs = "area_us";
    public static String guiDsp = "gui_dsp";
    public static String guiDspRst = "gui_dspRst";
    public static String ttGy = "tt_gy";
    public static String appUseTm = "appUseTm";
    public static String shimin = "shimin";
    public static String quanxian = "quanxian";

}
