/*
 * True when a string is null or has length zero; whitespace counts as content.
 */
package com.evdazo.f3.android.util.base;

public class StringUtil {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
