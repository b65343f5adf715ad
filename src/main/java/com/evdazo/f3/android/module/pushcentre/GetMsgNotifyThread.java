/*
 * Runs off the main thread: posts the user id, Constants.imei, lastMsgId and a day span to the
 * module server, then broadcasts one TTMessage for each returned item, limited to receivers in
 * this package.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.content.Context;
import android.content.Intent;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取待接收的推送通知，逐条交给 TTBroadcastReceiver 下载
 */
public class GetMsgNotifyThread extends Thread {
    private final Context context;
    private final String lastMsgId;

    public GetMsgNotifyThread(Context context, String lastMsgId, boolean isManual, boolean showProgress) {
        this.context = context;
        this.lastMsgId = lastMsgId;
    }

    @Override
    public void run() {
        try {
            JSONObject request = new JSONObject();
            request.put("ecid", "609737");
            request.put("msisdn", new PreferencesManager(context).getUserId(""));
            request.put("imei", Constants.imei);
            request.put("lastmsgid", lastMsgId);
            request.put("dayspan", Constants.TT_GET_MESSAGE_NOTIFY_DAYSPAN);
            JSONObject reply = new Response().execute(
                    Constants.getModuleInterfaceServer(context) + Constants.PUSHB_INTERFACE_GETMSGNOTIFY, request);
            // A null reply or a false or missing "result" ends the run with no broadcast.
            if (reply == null || !reply.optBoolean("result")) {
                return;
            }
            // info must be an array and each item needs msgid; a missing one throws, is logged and
            // stops the remaining items, while broadcasts already sent stand.
            JSONArray info = reply.getJSONArray("info");
            for (int i = 0; i < info.length(); i++) {
                JSONObject item = info.getJSONObject(i);
                TTMessage msg = new TTMessage();
                msg.msgId = item.getString("msgid");
                // title and fromuser fall back to empty strings.
                msg.title = item.optString("title");
                msg.fromUser = item.optString("fromuser");
                Intent intent = new Intent(Constants.BROADCAST_PUSHB_ACTION_RECEIVENMS);
                // setPackage limits delivery to receivers in this app.
                intent.setPackage(context.getPackageName());
                intent.putExtra("TTMessage", msg);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            LogManager.logEx(e);
        }
    }
}
