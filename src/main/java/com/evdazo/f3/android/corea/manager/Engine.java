/*
 * Groups device helpers: a lazily created singleton that reads the subscriber id once from
 * TelephonyManager, static lookups for the secure Android id and the external storage state, and a
 * launcher that opens ViewImageActivity with the extras it reads.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evdazo.f3.android.corea.ui.ViewImageActivity;

import java.util.ArrayList;

public class Engine {
    private static Engine me;
    /**
     * Stays empty when the subscriber id is null or reading it throws SecurityException.
     */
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
            // Keeps the application context, so the singleton holds no activity; the subscriber id
            // is read only on this first call.
            me = new Engine(context.getApplicationContext());
        }
        return me;
    }

    public String getImsi() {
        return imsi;
    }

    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns Settings.Secure.ANDROID_ID, or an empty string when it is null.
        return id == null ? "" : id;
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 查看 urls 中第 index 张图片；canDelete 时可删除
     */
    public static void viewImage(Activity activity, ArrayList urls, int index, boolean canDelete) {
        Intent intent = new Intent(activity, ViewImageActivity.class);
        // The keys "urls", "index" and "canDelete" must match what ViewImageActivity reads, and
        // index must lie within urls.
        intent.putExtra("urls", urls);
        intent.putExtra("index", index);
        intent.putExtra("canDelete", canDelete);
        activity.startActivity(intent);
    }
}
