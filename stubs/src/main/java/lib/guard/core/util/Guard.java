// Stand-in for the lib.guard guide library: remembers (in its own preferences) whether the
// launch guide was shown on this install.
package lib.guard.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.application.BaseApp;

public class Guard {
    private static final String KEY = "guide_shown";

    private static SharedPreferences prefs() {
        return BaseApp.instance().getSharedPreferences("lib_guard", Context.MODE_PRIVATE);
    }

    public static boolean shouldShowGuide() {
        return !prefs().getBoolean(KEY, false);
    }

    public static void markShown() {
        prefs().edit().putBoolean(KEY, true).apply();
    }
}
