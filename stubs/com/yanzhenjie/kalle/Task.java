// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
// One request run on the background executor; results reach the main thread, and the first of
// result and cancel wins.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Task implements Runnable, Canceller {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "kalle");
        thread.setDaemon(true);
        return thread;
    });

    private final AtomicBoolean mDone = new AtomicBoolean();
    private volatile boolean mCancelled;
    private volatile Call mCall;

    /** Runs on the main thread after a successful cancel(). */
    protected abstract void onCancelled();

    /** Posts onStart to the main thread, then runs this task in the background. */
    public Canceller start(Runnable onStart) {
        main(onStart);
        EXECUTOR.execute(this);
        return this;
    }

    @Override
    public void cancel() {
        if (mDone.compareAndSet(false, true)) {
            mCancelled = true;
            Call call = mCall;
            if (call != null) call.cancel();
            main(this::onCancelled);
        }
    }

    protected boolean isCancelled() {
        return mCancelled;
    }

    protected Response execute(Request request) throws IOException {
        mCall = Kalle.getClient().newCall(request);
        if (mDone.get()) mCall.cancel();
        return mCall.execute();
    }

    /** Posts the outcome unless a cancel or another outcome came first. */
    protected void deliver(Runnable outcome) {
        if (mDone.compareAndSet(false, true)) main(outcome);
    }

    public static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected static Exception translate(Exception e) {
        String msg = e.getMessage();
        if (e instanceof UnknownHostException) return new HostError(msg, e);
        if (e instanceof SocketTimeoutException) {
            // The JDK names a connect timeout "Connect timed out"; read timeouts say "timeout"/"Read timed out".
            boolean connect = msg != null && msg.toLowerCase(Locale.ROOT).contains("connect");
            return connect ? new ConnectTimeoutError(msg, e) : new ReadTimeoutError(msg, e);
        }
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException) return new URLError(msg, e);
        if (e instanceof IOException) return new NetworkError(msg, e);
        return e;
    }
}
