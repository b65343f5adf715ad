/*
 * Runs an OkHttp request on the shared Response.CLIENT and turns its outcome into overridable
 * hooks, all on the main thread: onStart, then onSuccess for a 2xx reply or onFailure otherwise,
 * then onFinish. The default hooks do nothing, so subclasses override only those they need.
 */
package com.evdazo.f3.android.util.async_http;

import android.os.Handler;
import android.os.Looper;

import com.evdazo.f3.android.util.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * 异步请求回调，回调在主线程执行
 */
public class AsyncHttpResponseHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(int statusCode, String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    /**
     * 发出请求，把结果交给回调
     */
    public void send(Request request) {
        // Posted before the call is queued, so onStart sits ahead of any result in the main queue.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
        Response.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, since reading it can block on
                // the network.
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            onSuccess(response.code(), body);
                        } else {
                            // Non-2xx replies reach onFailure with an IOException naming the code,
                            // plus the body text; the qualifier is needed because inside the
                            // Callback the plain name resolves to the Callback's own onFailure.
                            AsyncHttpResponseHandler.this.onFailure(new IOException("HTTP " + response.code()), body);
                        }
                        onFinish();
                    }
                });
            }

            @Override
            public void onFailure(Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Network failures pass null as the content.
                        AsyncHttpResponseHandler.this.onFailure(e, null);
                        onFinish();
                    }
                });
            }
        });
    }
}
