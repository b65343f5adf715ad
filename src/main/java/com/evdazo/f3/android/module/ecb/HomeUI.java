/*
 * Loads the shop product list from the module server into a plain ListView and, when a product is
 * tapped, broadcasts its id, price, name and image address and then closes. Products are kept in
 * mProducts and their display labels in the adapter, and both are appended together in response
 * order, so one list position indexes both.
 */
package com.evdazo.f3.android.module.ecb;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.ResponseJsonClient;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.ec609737.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品列表 ("module_type", "ecid")；选中的商品以 "com.evdazo.f3.snsc.sendtopic.getgoodsinfo" 发给新话题
 */
public class HomeUI extends Activity {
    /**
     * Parallel to the adapter's labels; both must change together, or a click picks the wrong
     * product.
     */
    private final List<JSONObject> mProducts = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject product = mProducts.get(position);
                Intent intent = new Intent("com.evdazo.f3.snsc.sendtopic.getgoodsinfo");
                // Keys are read in lower case from the server item and sent under camel-case
                // extras; a missing productid becomes 0 and a missing string becomes empty.
                intent.putExtra("productid", product.optInt("productid"));
                intent.putExtra("salesPrice", product.optString("salesprice"));
                intent.putExtra("productName", product.optString("productname"));
                intent.putExtra("imgUrl", product.optString("imgurl"));
                sendBroadcast(intent);
                finish();
            }
        });
        ContentValues values = new ContentValues();
        values.put("ECID", getIntent().getStringExtra("ecid"));
        values.put("ModuleType", getIntent().getIntExtra("module_type", 0));
        // The request carries the ecid and module_type extras; the module type is 0 when its extra
        // is absent.
        ResponseJsonClient.post(Constants.getEcb.MODULE_ECB_GET_HOME_SHOPLIST, values, false, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray info = response.optJSONArray("info");
                // A missing "info" array ends the loop at once and leaves the list empty.
                for (int i = 0; info != null && i < info.length(); i++) {
                    JSONObject product = info.optJSONObject(i);
                    mProducts.add(product);
                    // Label example: productname "Tea" with salesprice "12.5" shows as "Tea
                    // ￥12.5".
                    adapter.add(product.optString("productname") + "  ￥" + product.optString("salesprice"));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A failure only shows a toast; the list stays as it was.
                Toast.makeText(HomeUI.this, R.string.loading_server_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
