/*
 * Adapts Kalle's download callback so subclasses get a readable message instead of an exception.
 * The Exception overload picks a string resource by the exception's class and passes the text to
 * onException(String). Subclasses still handle start, finish and cancel themselves.
 */
package com.belranex.themestore.http;

import android.content.Context;

import com.belranex.themestore.R;
import com.yanzhenjie.kalle.download.Callback;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;

/**
 * Download callback that reports failures as a localized message.
 */
public abstract class DownloadCallback extends Callback {

    /**
     * Used only to resolve the message resources.
     */
    private Context mContext;

    public DownloadCallback(Context context) {
        mContext = context;
    }

    @Override
    public abstract void onStart();

    @Override
    public abstract void onFinish(String path);

    public abstract void onException(String message);

    @Override
    public abstract void onCancel();

    @Override
    public void onException(Exception e) {
        int msg;
        // The first matching check wins; any other exception, including one not from Kalle, gets
        // the unknown-error text.
        if (e instanceof NetworkError) {
            msg = R.string.http_exception_network;
        } else if (e instanceof URLError) {
            msg = R.string.http_exception_url;
        } else if (e instanceof HostError) {
            msg = R.string.http_exception_host;
        } else if (e instanceof ConnectTimeoutError) {
            msg = R.string.http_exception_connect_timeout;
        } else if (e instanceof WriteException) {
            msg = R.string.http_exception_write;
        } else if (e instanceof ReadTimeoutError) {
            msg = R.string.http_exception_read_timeout;
        } else {
            msg = R.string.http_exception_unknow_error;
        }
        onException(mContext.getString(msg));
    }
}
