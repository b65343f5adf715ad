/*
 * Stores incoming messages in the t_msg table as received rows and announces each insert with an
 * in-package broadcast.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.DataBaseHelper;

public class TTMsgManager {

    /**
     * 保存一条已下载的收件消息并通知
     */
    public static void receiveMessage(Context context, TTMessageNotify msg) {
        // The content came with the push itself, so the row is saved as downloaded, with no msg_id
        // or title.
        ContentValues cv = new ContentValues();
        cv.put("from_user", msg.getFromUserId());
        cv.put("content", msg.getMsgContent());
        cv.put("status", Constants.MSG_STATUS_DOWNLOAD_DONE);
        saveMessage(context, cv);
    }

    /**
     * 写入 t_msg (收件) 并发出新消息广播
     */
    public static void saveMessage(Context context, ContentValues cv) {
        // Writes into the caller's ContentValues; send_time is epoch milliseconds stored as text.
        cv.put("is_received", 1);
        cv.put("send_time", String.valueOf(System.currentTimeMillis()));
        DataBaseHelper db = new DataBaseHelper(context);
        try {
            db.getWritableDatabase().insert("t_msg", null, cv);
        } finally {
            // A new helper is made per call and is closed even when insert throws.
            db.close();
        }
        context.sendBroadcast(new Intent(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE)
                .setPackage(context.getPackageName()));
    }
}
