/*
 * Lists received messages newest first from t_msg and refreshes the list whenever a new-message
 * broadcast arrives; on creation it announces, through two in-package broadcasts, that the client
 * and the push centre were opened.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.ec609737.android.R;

/**
 * 收件箱，客户端启动页
 */
public class InboxIconUI extends Activity {
    private DataBaseHelper db;
    private SimpleCursorAdapter adapter;

    /**
     * Swaps in a fresh query; changeCursor closes the previous cursor.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.changeCursor(query());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pushcentre_inbox);
        db = new DataBaseHelper(this);
        ListView list = (ListView) findViewById(R.id.inbox_list);
        list.setEmptyView(findViewById(R.id.inbox_empty));
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, query(),
                new String[] { "name", "body" }, new int[] { android.R.id.text1, android.R.id.text2 }, 0);
        list.setAdapter(adapter);
        registerReceiver(refreshReceiver, new IntentFilter(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE));
        sendBroadcast(new Intent(Constants.BROADCAST_OPEN_CLIENT).setPackage(getPackageName()));
        sendBroadcast(new Intent(Constants.BROADCAST_OPEN_PUSHB).setPackage(getPackageName()));
    }

    private Cursor query() {
        // The cursor adapter needs the _id column; name uses title and falls back to from_user,
        // and body shows a failure text instead of content for failed downloads.
        return db.getReadableDatabase().rawQuery("SELECT _id, COALESCE(title, from_user) AS name,"
                + " CASE status WHEN ? THEN '下载失败' ELSE content END AS body FROM t_msg WHERE is_received = 1"
                + " ORDER BY _id DESC", new String[] { String.valueOf(Constants.MSG_STATUS_DOWNLOAD_FAIL) });
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no refresh runs against a closed database, then closes the cursor
        // before closing the helper.
        unregisterReceiver(refreshReceiver);
        adapter.changeCursor(null);
        db.close();
        super.onDestroy();
    }
}
