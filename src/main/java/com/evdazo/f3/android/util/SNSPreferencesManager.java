/*
 * Reads the circle module's user id from the private snsc_setting preferences, or an empty string
 * when none is stored.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SNSPreferencesManager {
    private final SharedPreferences sp;

    public SNSPreferencesManager(Context context) {
        sp = context.getSharedPreferences("snsc_setting", Context.MODE_PRIVATE);
    }

    public String getUID() {
        return sp.getString("uid", "");
    }
}
