/*
 * Decodes Base64 text to bytes using Android's DEFAULT flag.
 */
package com.evdazo.f3.android.util.base;

import android.util.Base64;

public class Base64Utils {
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
