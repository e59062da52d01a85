// Stand-in for the OkGo HTTP library (com.lzy.okgo): only the members this app calls, over OkHttp.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Saves the body to destDir/fileName, reporting progress on the main thread at each percent. */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destDir;
    private final String fileName;

    /**
     * This stub uses both names exactly as given. OkGo instead falls back to its default download
     * folder when the directory is empty, and takes the file name from the response when the name
     * is empty.
     */
    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IllegalStateException(response.code() + " " + response.message());
        }
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                if (total > 0 && percent != lastPercent) {
                    lastPercent = percent;
                    report(new Progress(current, total));
                }
            }
        }
        if (total <= 0) {
            // unknown length: complete once the stream ends
            report(new Progress(current, current));
        }
        return file;
    }

    private void report(final Progress progress) {
        HttpUtils.runOnUiThread(() -> downloadProgress(progress));
    }
}
