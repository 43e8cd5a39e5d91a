/*
 * Checks for text with at least one non-whitespace character, so null, "" and "  " all give false.
 */
package com.meltezo.adsdkgroup.utils;

public class StringHelper {

    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }
}
