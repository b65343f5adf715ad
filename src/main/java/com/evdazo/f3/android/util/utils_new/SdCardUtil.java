/*
 * Passes on Engine.hasSDCard's answer, and gives the path of the primary external storage
 * directory.
 */
package com.evdazo.f3.android.util.utils_new;

import android.os.Environment;

import com.evdazo.f3.android.corea.manager.Engine;

public class SdCardUtil {
    public static boolean isExitsSdcard() {
        return Engine.hasSDCard();
    }

    public static String getNormalSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
