// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.cache.DiskCacheStore;

import java.util.concurrent.TimeUnit;

public final class KalleConfig {

    private final OkHttpConnectFactory mConnectFactory;
    private final long mConnectTimeout;
    private final long mReadTimeout;
    private final Converter mConverter;

    private KalleConfig(Builder builder) {
        mConnectFactory = builder.mConnectFactory;
        mConnectTimeout = builder.mConnectTimeout;
        mReadTimeout = builder.mReadTimeout;
        mConverter = builder.mConverter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public OkHttpConnectFactory getConnectFactory() {
        return mConnectFactory;
    }

    /** In milliseconds. */
    public long getConnectTimeout() {
        return mConnectTimeout;
    }

    /** In milliseconds. */
    public long getReadTimeout() {
        return mReadTimeout;
    }

    public Converter getConverter() {
        return mConverter;
    }

    public static final class Builder {
        private OkHttpConnectFactory mConnectFactory = OkHttpConnectFactory.newBuilder().build();
        private long mConnectTimeout = 10000;
        private long mReadTimeout = 10000;
        private Converter mConverter;

        public Builder connectFactory(OkHttpConnectFactory factory) {
            mConnectFactory = factory;
            return this;
        }

        // Cookies, cache and network state: accepted only, nothing in the app reads them.
        public Builder cookieStore(DBCookieStore cookieStore) {
            // The store is dropped here, whereas Kalle itself keeps and sends cookies through it.
            return this;
        }

        public Builder cacheStore(DiskCacheStore cacheStore) {
            // Dropped here as well, whereas Kalle itself caches responses in this store.
            return this;
        }

        public Builder network(BroadcastNetwork network) {
            return this;
        }

        public Builder connectionTimeout(int timeout, TimeUnit unit) {
            mConnectTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(int timeout, TimeUnit unit) {
            mReadTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder converter(Converter converter) {
            mConverter = converter;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
