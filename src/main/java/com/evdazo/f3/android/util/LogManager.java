/*
 * Wraps android.util.Log. Most methods use the fixed tag F3, one takes the caller's tag, one uses
 * the class's simple name, and push messages get their own tag.
 */
package com.evdazo.f3.android.util;

import android.util.Log;

public class LogManager {
    private static final String TAG = "F3";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), msg);
    }

    public static void logEx(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logSysInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logPushForGeiTui(String msg) {
        Log.i("PushB", msg);
    }
}
