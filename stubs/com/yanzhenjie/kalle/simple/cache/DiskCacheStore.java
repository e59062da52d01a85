// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
// A plain holder: nothing in the app reads the cache.
package com.yanzhenjie.kalle.simple.cache;

public class DiskCacheStore {

    private final String mDirectory;

    private DiskCacheStore(String directory) {
        mDirectory = directory;
    }

    public static Builder newBuilder(String directory) {
        return new Builder(directory);
    }

    public static final class Builder {
        private final String mDirectory;

        private Builder(String directory) {
            mDirectory = directory;
        }

        public DiskCacheStore build() {
            return new DiskCacheStore(mDirectory);
        }
    }
}
