/*
 * Parses a successful reply body into a JSONObject for onSuccess(JSONObject); text that is not a
 * JSON object goes to onFailure with the raw body, and the base class's onFinish follows either
 * way.
 */
package com.evdazo.f3.android.util.async_http;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(JSONObject response) {
    }

    public void onCache(String content) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            onSuccess(new JSONObject(content));
        } catch (JSONException e) {
            onFailure(e, content);
        }
    }
}
