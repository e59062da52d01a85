/*
 * Kalle callback that shows a loading dialog while a request runs and turns each transport
 * exception into a failed response carrying a readable message. onStart shows the dialog and onEnd
 * dismisses it. onException picks a string resource by exception type, logs the exception and
 * hands a failed SimpleResponse to onResponse, so subclasses handle network errors and server
 * failures in one method. Success bodies are parsed into the type argument S, while failure bodies
 * stay strings.
 */
package com.belranex.themestore.http;

import android.app.Dialog;
import android.content.Context;

import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ParseError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.yanzhenjie.loading.dialog.LoadingDialog;
import com.belranex.themestore.R;
import com.belranex.themestore.util.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class DialogCallback<S> extends Callback<S, String> {

    private Context mContext;
    private Dialog mDialog;

    /**
     * The dialog is built here, so the context passed in must be one that a dialog can be shown
     * from.
     */
    public DialogCallback(Context context) {
        mContext = context;
        mDialog = new LoadingDialog(mContext);
    }

    @Override
    public Type getSucceed() {
        // Reads S from the direct superclass of the runtime class. This works only when a class
        // extends DialogCallback with a concrete argument: new DialogCallback<User>(ctx) {} yields
        // User, but a further subclass that does not restate the argument makes the cast fail.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public Type getFailed() {
        return String.class;
    }

    @Override
    public void onStart() {
        // The isShowing checks here and in onEnd keep repeated start or end calls from showing or
        // dismissing the dialog twice.
        if (mDialog != null && !mDialog.isShowing()) mDialog.show();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onEnd() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    public void onException(Exception e) {
        String msg;
        // Each exception class maps to its own string, and anything unmatched gets the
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
        } else if (e instanceof ParseError) {
            msg = mContext.getString(R.string.http_exception_parse_error);
        } else {
            msg = mContext.getString(R.string.http_exception_unknow_error);
        }
        Logger.e(e);
        // The failure payload is the message string, which matches the String type that getFailed
        // declares.
        SimpleResponse<S, String> response = SimpleResponse.<S, String>newBuilder().failed(msg).build();

        onResponse(response);
    }

}
