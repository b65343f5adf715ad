/*
 * Stand-in for the push service SDK's PushManager (the real service can't be had here).
 * startWork keeps the api key and answers as the service does: a bind result broadcast
 * (method_bind, error 0, response_params with the appid, channel_id and user_id it assigns).
 * setTags keeps the tags.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    public static String apiKey;
    public static List<String> tags = new ArrayList<String>();
    private static final String CHANNEL_ID = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    private static final String USER_ID = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));

    public static void startWork(Context context, int loginValue, String apiKey) {
        PushManager.apiKey = apiKey;
        String content = "{\"response_params\":{\"appid\":\"" + Math.abs(apiKey.hashCode())
                + "\",\"channel_id\":\"" + CHANNEL_ID + "\",\"user_id\":\"" + USER_ID + "\"}}";
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("content", content.getBytes());
        context.sendBroadcast(intent);
    }

    public static void setTags(Context context, List<String> tags) {
        PushManager.tags = new ArrayList<String>(tags);
    }
}
