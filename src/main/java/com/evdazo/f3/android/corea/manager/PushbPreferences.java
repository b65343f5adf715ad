/*
 * Reads the sound and vibrate alert switches from the private "pushb_setting" preferences file.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PushbPreferences {
    private final SharedPreferences sp;

    public PushbPreferences(Context context) {
        sp = context.getSharedPreferences("pushb_setting", Context.MODE_PRIVATE);
    }

    /**
     * Both switches default to true while their key has never been written.
     */
    public boolean getSettingSoundAlert() {
        return sp.getBoolean("setting_sound_alert", true);
    }

    public boolean getSettingVibrateAlert() {
        return sp.getBoolean("setting_vibrate_alert", true);
    }
}
