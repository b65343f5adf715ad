/*
 * Reads and writes client settings in the private f3_setting preferences. Most getters return an
 * empty string for unset keys. The user id and password getters take a caller default, the UDP
 * port defaults to 0, and the title color has a fixed default. Per-user keys end with the user id.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 客户端偏好设置
 */
public class PreferencesManager {
    private final SharedPreferences sp;

    public PreferencesManager(Context context) {
        sp = context.getSharedPreferences("f3_setting", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * commit writes synchronously and waits until the value is stored, so a call on the main
     * thread waits for disk.
     */
    public void savePreference(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public String getHttpMainServer() {
        return getString("http_main_server");
    }

    public String getCentralServer() {
        return getString("central_server");
    }

    public String getUserId(String def) {
        return sp.getString("user_id", def);
    }

    public String getUserPassword(String def) {
        return sp.getString("user_password", def);
    }

    public String getUDPMainServer() {
        return getString("udp_main_server");
    }

    public int getUDPMainServerPort() {
        return sp.getInt("udp_main_server_port", 0);
    }

    public String getRegToicpCMCC() {
        return getString("reg_toicp_cmcc");
    }

    public String getRegToicpUNICOM() {
        return getString("reg_toicp_unicom");
    }

    public String getRegToicpTELECOM() {
        return getString("reg_toicp_telecom");
    }

    public String getUserNewId() {
        return getString("user_new_id");
    }

    public String getUserNewPhone() {
        return getString("user_new_phone");
    }

    /**
     * Example: id 42 reads the key user_centre_name_42, the same key saveUserCentreName writes.
     */
    public String getUserCentreName(String id) {
        return getString("user_centre_name_" + id);
    }

    public void saveUserCentreName(String id, String name) {
        savePreference("user_centre_name_" + id, name);
    }

    public String getUserCentreMsisdn(String id) {
        return getString("user_centre_msisdn_" + id);
    }

    public String getUserHeadPhotourl(String id) {
        return getString("user_head_photourl_" + id);
    }

    public void setUserHeadPhotourl(String id, String url) {
        savePreference("user_head_photourl_" + id, url);
    }

    public int getTitleBgColor() {
        // The default is an ARGB value with full alpha, so the color is fully opaque.
        return sp.getInt("title_bg_color", 0xFF1E88E5);
    }
}
