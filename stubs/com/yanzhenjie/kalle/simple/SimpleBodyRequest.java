// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.Task;
import com.yanzhenjie.kalle.exception.ParseError;

import okhttp3.Request;
import okhttp3.Response;

public final class SimpleBodyRequest {

    /** A POST with a JSON body; the configured converter turns the answer into the callback's types. */
    public static class Api {
        private final String mUrl;
        private JsonBody mBody = new JsonBody("");
        private Object mTag;

        public Api(String url) {
            mUrl = url;
        }

        public Api body(JsonBody body) {
            mBody = body;
            return this;
        }

        public Api tag(Object tag) {
            // The tag only goes onto the OkHttp request in this stub, whereas Kalle itself also
            // lets requests be cancelled by their tag.
            mTag = tag;
            return this;
        }

        public <S, F> Canceller perform(final Callback<S, F> callback) {
            return new Task() {
                @Override
                public void run() {
                    try {
                        Request request = new Request.Builder().url(mUrl).tag(mTag)
                                .post(mBody.toRequestBody()).build();
                        int code;
                        String text;
                        try (Response response = execute(request)) {
                            code = response.code();
                            text = response.body().string();
                        }
                        SimpleResponse<S, F> result;
                        try {
                            result = Kalle.getConfig().getConverter()
                                    .convert(callback.getSucceed(), callback.getFailed(), code, text);
                        } catch (Exception e) {
                            throw new ParseError(e.getMessage(), e);
                        }
                        deliver(() -> {
                            callback.onResponse(result);
                            callback.onEnd();
                        });
                    } catch (Exception e) {
                        Exception error = translate(e);
                        deliver(() -> {
                            callback.onException(error);
                            callback.onEnd();
                        });
                    }
                }

                @Override
                protected void onCancelled() {
                    callback.onCancel();
                    callback.onEnd();
                }
            }.start(callback::onStart);
        }
    }
}
