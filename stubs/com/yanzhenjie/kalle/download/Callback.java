// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle.download;

/**
 * All methods run on the main thread: onStart, then one of onFinish, onException, onCancel.
 */
public abstract class Callback {

    public abstract void onStart();

    public abstract void onFinish(String path);

    public abstract void onException(Exception e);

    public abstract void onCancel();
}
