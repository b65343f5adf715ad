/*
 * Fetches one message's content in the background, then saves a row on the main thread that is
 * marked done with content on success and download-failed otherwise.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.Response;

import org.json.JSONObject;

/**
 * 下载一条推送消息的内容并存入收件箱
 */
public class GetMsgTask extends AsyncTask<TTMessage, Void, ContentValues> {
    private final Context context;

    public GetMsgTask(Context context) {
        // Keeps the application context, since the task may outlive its caller.
        this.context = context.getApplicationContext();
    }

    @Override
    protected ContentValues doInBackground(TTMessage... params) {
        // Only the first message is used; any later parameters are ignored.
        TTMessage msg = params[0];
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msg.msgId);
        cv.put("title", msg.title);
        cv.put("from_user", msg.fromUser);
        // Failure is the default status and is replaced only after a successful reply, so
        // exceptions and false results keep it.
        cv.put("status", Constants.MSG_STATUS_DOWNLOAD_FAIL);
        try {
            JSONObject request = new JSONObject();
            request.put("ecid", "609737");
            request.put("msgid", msg.msgId);
            JSONObject reply = new Response().execute(
                    Constants.getModuleInterfaceServer(context) + Constants.PUSHB_INTERFACE_RECEIVENMS, request);
            if (reply != null && reply.optBoolean("result")) {
                cv.put("content", reply.getString("content"));
                cv.put("status", Constants.MSG_STATUS_DOWNLOAD_DONE);
            }
        } catch (Exception e) {
            LogManager.logEx(e);
        }
        return cv;
    }

    @Override
    protected void onPostExecute(ContentValues cv) {
        TTMsgManager.saveMessage(context, cv);
    }
}
