/*
 * Kalle callback without any loading UI: its start, cancel and end hooks do nothing. onException
 * converts transport exceptions into a failed SimpleResponse with a readable message and passes it
 * to onResponse. Success bodies are parsed into the type argument S and failure bodies are kept as
 * strings, so subclasses implement only onResponse to handle both outcomes.
 */
package com.belranex.themestore.http;

import android.content.Context;

import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.belranex.themestore.R;
import com.belranex.themestore.util.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleCallback<S> extends Callback<S, String> {

    private Context mContext;

    public SimpleCallback(Context context){
        mContext = context;
    }

    @Override
    public Type getSucceed() {
        // Works only when the runtime class directly extends SimpleCallback with a concrete
        // argument: new SimpleCallback<Theme>(ctx) {} resolves Theme, and otherwise the
        // ParameterizedType cast fails.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public Type getFailed() {
        return String.class;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onException(Exception e) {
        String msg;
        // Unlike DialogCallback there is no ParseError branch, so a parse failure gets the
        // unknown-error message.
        if (e instanceof NetworkError) {
            msg = mContext.getString(R.string.http_exception_network);
        } else if (e instanceof URLError) {
            msg = mContext.getString(R.string.http_exception_url);
        } else if (e instanceof HostError) {
            msg = mContext.getString(R.string.http_exception_host);
        } else if (e instanceof ConnectTimeoutError) {
            msg = mContext.getString(R.string.http_exception_connect_timeout);
        } else if (e instanceof WriteException) {
            msg = mContext.getString(R.string.http_exception_write);
        } else if (e instanceof ReadTimeoutError) {
            msg = mContext.getString(R.string.http_exception_read_timeout);
        } else {
            msg = mContext.getString(R.string.http_exception_unknow_error);
        }
        // Logs the exception before the message replaces it, because the response carries only the
        // text.
        Logger.e(e);
        SimpleResponse<S, String> response = SimpleResponse.<S, String>newBuilder().failed(msg).build();
        onResponse(response);
    }

}
