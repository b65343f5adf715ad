/*
 * Shows a short toast through the application instance, so callers need no Context of their own.
 */
package com.evdazo.f3.android.util;

import android.widget.Toast;

import com.evdazo.f3.android.corea.manager.App;

public class EasyToast {
    public static void showShort(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
