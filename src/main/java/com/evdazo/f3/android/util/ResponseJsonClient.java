/*
 * Builds a form POST from the values with Response's form encoder. The handler then sends it and
 * delivers the JSON reply.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;

import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.squareup.okhttp.Request;

public class ResponseJsonClient {
    /**
     * 异步提交表单，JSON 结果交给 handler
     */
    public static void post(String url, ContentValues values, boolean isCache, JsonHttpResponseHandler handler) {
        handler.send(new Request.Builder().url(url).post(Response.formBody(values)).build());
    }
}
