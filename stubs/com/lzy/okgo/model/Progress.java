// Stand-in for the OkGo HTTP library (com.lzy.okgo): only the members this app calls, over OkHttp.
package com.lzy.okgo.model;

/** A snapshot of a download: fraction is 0..1 (0 while the total size is unknown). */
public class Progress {

    public long currentSize;
    public long totalSize;
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
