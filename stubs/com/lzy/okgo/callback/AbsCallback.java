// Stand-in for the OkGo HTTP library (com.lzy.okgo): only the members this app calls, over OkHttp.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Request callback. convertResponse runs off the main thread; the others run on it, in the order
 * onStart, (downloadProgress...), onSuccess or onError, onFinish.
 */
public abstract class AbsCallback<T> {

    /** Before the request is sent; headers added here are sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void downloadProgress(Progress progress) {
    }
}
