/*
 * Builds the tab list by parsing a bundled raw JSON array into TTShellItem objects, in array
 * order.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;

import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.ec609737.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ShellController {
    /**
     * 读取随客户端发布的标签页列表
     */
    public static List<TTShellItem> getShellnItemList(Context context) {
        List<TTShellItem> list = new ArrayList<TTShellItem>();
        try {
            InputStream in = context.getResources().openRawResource(R.raw.shell_items);
            // The \A delimiter makes next() return the whole stream as one token; an empty
            // resource throws, so the result is an empty list.
            JSONArray items = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Each object needs integer plugId and moduleType and a string tabbarName; a
                // missing key throws and is logged, and the items parsed before it are still
                // returned.
                list.add(new TTShellItem(item.getInt("plugId"), item.getString("tabbarName"), item.getInt("moduleType")));
            }
        } catch (Exception e) {
            LogManager.logEx(e);
        }
        return list;
    }
}
