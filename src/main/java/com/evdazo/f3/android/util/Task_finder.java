/*
 * Uploads one file as a multipart form POST to a URL joined from two parts. The request goes to
 * the handler's send, which runs it and reports back on the main thread; execute builds a fresh
 * request on each call.
 */
package com.evdazo.f3.android.util;

import com.evdazo.f3.android.util.async_http.AsyncHttpResponseHandler;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;

/**
 * 上传文件：以 multipart 表单 (字段 file) 提交到 url + urlEnd
 */
public class Task_finder {
    private final String url;
    private final File file;
    private final AsyncHttpResponseHandler handler;

    public Task_finder(String url, String urlEnd, File file, AsyncHttpResponseHandler handler) {
        // The parts are joined as they are, so any slash between them must already be in one of
        // them.
        this.url = url + urlEnd;
        this.file = file;
        this.handler = handler;
    }

    public void execute() {
        // The content type is fixed to image/jpeg for any file.
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file)).build();
        handler.send(new Request.Builder().url(url).post(body).build());
    }
}
