/*
 * Opens the system screen where the user grants usage access, using the SDK manager's context.
 * Before starting the intent it checks the API level and that some activity can handle it, so
 * nothing happens when either check fails.
 */
package com.meltezo.adsdkgroup.h;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.meltezo.adsdkgroup.SdkManager;

public class PermissionSettings {

    private static String[] permissionIntents = new String[] {
            "#Intent;component=com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity;S.packagename=com.meltezo.xinwenzhuan;S.title=淘新闻;end",
            "#Intent;action=miui.intent.action.APP_PERM_EDITOR;component=com.android.settings/com.miui.securitycenter.permission.AppPermissionsEditor;S.extra_package_uid=$uid@;end",
            "#Intent;action=android.intent.action.MAIN;component=com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity;end",
            "#Intent;action=com.meizu.safe.security.SHOW_APPSEC;S.packageName=com.meltezo.xinwenzhuan;end",
            "#Intent;action=android.intent.action.MAIN;component=com.oppo.safe/.permission.startup.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.color.safecenter/.permission.startup.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.coloros.safecenter/.permission.startup.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.coloros.safecenter/.startupapp.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.huawei.systemmanager/.optimize.bootstart.BootStartActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.iqoo.secure/.MainGuideActivity;end"
    };

    public static void openUsageAccessSettings() {
        // Returns without action below Lollipop, because the usage access settings action exists
        // only from API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK is needed because the activity is started from a context that may not be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed app handles the action; without this
        // check, startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(SdkManager.getInstance().getContext().getPackageManager()) != null) {
            SdkManager.getInstance().getContext().startActivity(intent);
        }
    }

}
