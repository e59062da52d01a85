package com.belranex.themestore.http;

/**
 * Result of a ThemeApi request; requestCode is the index into ThemeApi.API_URLS.
 */
public interface ApiRequestListener {

    void onSuccess(int requestCode, Object object);

    void onError(int requestCode, String error);
}
