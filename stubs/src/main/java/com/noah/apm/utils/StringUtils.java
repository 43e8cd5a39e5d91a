// Stand-in for the Noah SDK's helper com.noah.apm.utils.StringUtils (not served by Maven Central).
// Only the member RegionConfigLoader calls.
package com.noah.apm.utils;

public class StringUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
