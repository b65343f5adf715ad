/*
 * Shows text as a short toast through EasyToast.showShort.
 */
package com.evdazo.f3.android.util.utils_new;

import com.evdazo.f3.android.util.EasyToast;

public class ToastUtils {
    public static void showToast(String text) {
        EasyToast.showShort(text);
    }
}
