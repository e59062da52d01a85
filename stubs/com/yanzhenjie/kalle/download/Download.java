// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle.download;

import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.Task;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Download {

    public interface ProgressBar {
        /** progress 0-100, byteCount so far, speed in bytes per second. */
        void onProgress(int progress, long byteCount, long speed);
    }

    /** A GET streamed to directory/fileName through a ".part" file renamed when complete. */
    public static class Api {
        private final String mUrl;
        private String mDirectory;
        private String mFileName;
        private ProgressBar mProgressBar;

        public Api(String url) {
            mUrl = url;
        }

        public Api directory(String directory) {
            mDirectory = directory;
            return this;
        }

        public Api fileName(String fileName) {
            mFileName = fileName;
            return this;
        }

        public Api onProgress(ProgressBar progressBar) {
            mProgressBar = progressBar;
            return this;
        }

        public Canceller perform(final Callback callback) {
            final File file = new File(mDirectory, mFileName);
            // Each run writes the part file from its first byte, and any failure deletes it, so an
            // interrupted download always starts over. Kalle itself can resume a download with a
            // range request.
            final File part = new File(mDirectory, mFileName + ".part");
            return new Task() {
                @Override
                public void run() {
                    try {
                        try (Response response = execute(new Request.Builder().url(mUrl).build())) {
                            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                            save(response.body());
                        }
                        if (file.exists() && !file.delete() || !part.renameTo(file)) {
                            throw new WriteException("Cannot write " + file, null);
                        }
                        deliver(() -> callback.onFinish(file.getAbsolutePath()));
                    } catch (Exception e) {
                        part.delete();
                        Exception error = translate(e);
                        deliver(() -> callback.onException(error));
                    }
                }

                private void save(ResponseBody body) throws IOException, WriteException {
                    long total = body.contentLength();
                    long count = 0;
                    long begin = System.nanoTime();
                    int last = -1;
                    InputStream in = body.byteStream();
                    OutputStream out;
                    try {
                        IOUtils.createFolder(mDirectory);
                        out = new FileOutputStream(part);
                    } catch (IOException e) {
                        throw new WriteException(e.getMessage(), e);
                    }
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            count += read;
                            final int percent = total > 0 ? (int) (count * 100 / total) : 0;
                            if (percent != last && mProgressBar != null) {
                                last = percent;
                                final long bytes = count, nanos = System.nanoTime() - begin;
                                main(() -> {
                                    if (!isCancelled()) mProgressBar.onProgress(percent, bytes, nanos > 0 ? bytes * 1000000000L / nanos : 0);
                                });
                            }
                        }
                    } finally {
                        out.close();
                    }
                }

                @Override
                protected void onCancelled() {
                    callback.onCancel();
                }
            }.start(callback::onStart);
        }
    }
}
