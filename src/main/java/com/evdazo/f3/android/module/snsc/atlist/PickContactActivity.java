/*
 * Lets the user tick circle members to @ mention. On create it posts three values to the at-list
 * endpoint: the circle id from the intent (default -1), the stored uid and the isAdmin flag
 * (default 0). Each returned nickname is appended to a multiple-choice list. OK copies every
 * checked nickname into the shared NowContackList.mSelectContact, sets AT_RESULT and finishes. A
 * request failure only shows a toast.
 */
package com.evdazo.f3.android.module.snsc.atlist;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.module.snsc.indexablelistview.NowContackList;
import com.evdazo.f3.android.module.snsc.ui.SnsSendActivityNew;
import com.evdazo.f3.android.util.ResponseJsonClient;
import com.evdazo.f3.android.util.SNSPreferencesManager;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.ec609737.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择要 @ 的圈子 ("cid") 成员；选中的放入 NowContackList.mSelectContact，结果码 SnsSendActivityNew.AT_RESULT
 */
public class PickContactActivity extends Activity {
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_contact);
        mListView = (ListView) findViewById(R.id.pick_contact_lv);
        // Rows hold only nickname strings, so a picked contact carries nothing but its name.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.pick_contact_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends to the shared list without clearing it. Names from earlier picks stay,
                // and a name picked again appears twice.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (mListView.isItemChecked(i)) {
                        NowContackList.mSelectContact.add(new ContactEntity(mAdapter.getItem(i)));
                    }
                }
                // Only a result code is set. The picked contacts travel through the static list,
                // not through an intent.
                setResult(SnsSendActivityNew.AT_RESULT);
                finish();
            }
        });
        ContentValues values = new ContentValues();
        values.put("cid", getIntent().getIntExtra("cid", -1));
        values.put("uid", new SNSPreferencesManager(this).getUID());
        values.put("isAdmin", getIntent().getIntExtra("isAdmin", 0));
        ResponseJsonClient.post(Constants.getModuleInterfaceServer(this) + Constants.GET_SNSC_ALL_AT_LIST, values, false,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONArray info = response.optJSONArray("info");
                        // The null check means a response without an info array adds nothing. An
                        // entry without a nickname adds an empty row.
                        for (int i = 0; info != null && i < info.length(); i++) {
                            mAdapter.add(info.optJSONObject(i).optString("nickname"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        Toast.makeText(PickContactActivity.this, R.string.loading_server_failure, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
