// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;

import okhttp3.OkHttpClient;

public final class Kalle {

    private static KalleConfig sConfig;
    private static OkHttpClient sClient;

    /**
     * Builds the one OkHttpClient every request shares.
     */
    public static synchronized void setConfig(KalleConfig config) {
        sConfig = config;
        sClient = config.getConnectFactory().create(config);
    }

    public static synchronized KalleConfig getConfig() {
        if (sConfig == null) setConfig(KalleConfig.newBuilder().build());
        return sConfig;
    }

    public static synchronized OkHttpClient getClient() {
        getConfig();
        return sClient;
    }

    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url);
    }

    public static final class Download {
        public static com.yanzhenjie.kalle.download.Download.Api get(String url) {
            return new com.yanzhenjie.kalle.download.Download.Api(url);
        }
    }
}
