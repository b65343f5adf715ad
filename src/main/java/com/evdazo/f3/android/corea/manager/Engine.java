package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Engine {
    private static Engine me;
    private String imsi = "";

    private Engine(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getSubscriberId() != null) {
                imsi = tm.getSubscriberId();
            }
        } catch (SecurityException e) {
            // 无读取手机状态权限时 IMSI 为空
        }
    }

    public static synchronized Engine getMe(Context context) {
        if (me == null) {
            me = new Engine(context.getApplicationContext());
        }
        return me;
    }

    public String getImsi() {
        return imsi;
    }

    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
