/*
 * Sends form or JSON POST requests through one shared OkHttp client. The form execute runs on a
 * new thread, parses the reply as XML and passes the document to parseXML, which subclasses
 * override to read fields. The JSON execute blocks the caller and returns the parsed reply or
 * null. Errors on either path are only logged.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 接口请求与结果。XML 结果的标准节点为 &lt;result&gt;true|false&lt;/result&gt;
 */
public class Response {
    public static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private boolean result;
    private Object tag;

    /**
     * Turns every value into text with String.valueOf, so a null value is sent as the text null.
     */
    public static RequestBody formBody(ContentValues values) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /**
     * 子类解析返回的 XML
     */
    public Response parseXML(Document document) {
        // The base version ignores the document, so a plain Response sends its request and drops
        // the reply.
        return this;
    }

    /**
     * 在后台线程提交表单，并把返回的 XML 交给 parseXML
     */
    public void execute(final String url, final ContentValues values) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(url).post(formBody(values)).build();
                    byte[] body = CLIENT.newCall(request).execute().body().bytes();
                    // parseXML runs on the worker thread, so overrides must post any UI work
                    // themselves.
                    parseXML(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new ByteArrayInputStream(body)));
                } catch (Exception e) {
                    LogManager.logEx(e);
                }
            }
        }.start();
    }

    /**
     * 提交 JSON，返回结果 JSON，失败时为 null
     */
    public JSONObject execute(String url, JSONObject json) {
        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(JSON, json == null ? "{}" : json.toString())).build();
            com.squareup.okhttp.Response response = CLIENT.newCall(request).execute();
            // A non-2xx status also returns null, the same as a network or parse error.
            if (response.isSuccessful()) {
                return new JSONObject(response.body().string());
            }
        } catch (Exception e) {
            LogManager.logEx(e);
        }
        return null;
    }

    public void getDefaultNode(Document document, Response response) {
        NodeList nodes = document.getElementsByTagName("result");
        // Only the first result element counts. The flag is true only when its trimmed text equals
        // true, ignoring case. A missing element or any other text gives false.
        response.result = nodes.getLength() > 0
                && "true".equalsIgnoreCase(nodes.item(0).getTextContent().trim());
    }

    public boolean isResult() {
        return result;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
