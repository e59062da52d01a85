// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.Type;

/**
 * All methods run on the main thread: onStart, then onResponse or onException, then onEnd
 * (onCancel and onEnd when cancelled).
 */
public abstract class Callback<S, F> {

    public abstract Type getSucceed();

    public abstract Type getFailed();

    public abstract void onStart();

    public abstract void onResponse(SimpleResponse<S, F> response);

    public abstract void onException(Exception e);

    public abstract void onCancel();

    public abstract void onEnd();
}
