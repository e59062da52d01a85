// Stand-in for the OkGo HTTP library (com.lzy.okgo): only the members this app calls, over OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

/** A request to one URL; execute() sends it on a worker thread (default proxy selector). */
public abstract class Request<T, R extends Request> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** Sets the HTTP method (and body) on the builder. */
    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    public void execute(final AbsCallback<T> callback) {
        HttpUtils.runOnUiThread(() -> {
            callback.onStart(this);
            new Thread(() -> {
                Response<T> result;
                try {
                    okhttp3.Request request = method(new okhttp3.Request.Builder().url(url))
                            .headers(headers.build()).build();
                    try (okhttp3.Response raw = CLIENT.newCall(request).execute()) {
                        result = Response.success(callback.convertResponse(raw));
                    }
                } catch (Throwable e) {
                    result = Response.error(e);
                }
                final Response<T> response = result;
                HttpUtils.runOnUiThread(() -> {
                    if (response.getException() == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                    callback.onFinish();
                });
            }).start();
        });
    }
}
