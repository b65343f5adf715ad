/*
 * Posts a request object as a JSON body to the personal centre base URL and leaves sending and
 * response handling to the given handler.
 */
package com.evdazo.f3.android.corea.personalcentre;

import com.alibaba.fastjson.JSON;
import com.evdazo.f3.android.util.async_http.AsyncHttpResponseHandler;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * 个人中心接口：把请求对象以 JSON 提交到 BASE_URL + path
 */
public class APIClient {
    public static final String BASE_URL = "http://api.example/";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static void post(String path, Object in, AsyncHttpResponseHandler handler) {
        handler.send(new Request.Builder().url(BASE_URL + path)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(in))).build());
    }
}
