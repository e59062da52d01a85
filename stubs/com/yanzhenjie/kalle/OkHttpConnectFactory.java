// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpConnectFactory {

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * OkHttp keeps the JVM default ProxySelector, so -Dhttp.proxyHost/-Dhttp.proxyPort apply.
     */
    public OkHttpClient create(KalleConfig config) {
        return new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    public static final class Builder {
        public OkHttpConnectFactory build() {
            return new OkHttpConnectFactory();
        }
    }
}
