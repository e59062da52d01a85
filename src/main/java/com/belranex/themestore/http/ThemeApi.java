/*
 * Builds and sends the store's server requests. Each public method names its request code, the
 * entity class to parse into and the key/value pairs of its JSON body, and hands them to post.
 * post builds the body and sends it through KalleFactory with a wrapped listener. The wrapper
 * parses the raw answer with JsonConverter.parse before calling the caller's listener, so callers
 * see only a parsed entity or an error text.
 */
package com.belranex.themestore.http;

import android.content.Context;

import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.entity.OsPluginBuy;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.entity.ThemePackageItemWrapper;
import com.belranex.themestore.entity.ThemePackageWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store server requests. Each posts a JSON body through KalleFactory and hands the listener the
 * parsed entity; the request code is the index into API_URLS.
 */
public class ThemeApi {

    private static final String BASE_URL = "http://account.example:9220/ztosserver/";

    /**
     * A request code is an index into this array, so code 4 is the buyplugin path; callers check
     * the code in onSuccess to tell answers apart.
     */
    public static final String[] API_URLS = {
            BASE_URL + "theme/getcategorymenu",
            BASE_URL + "theme/getpluginlist",
            BASE_URL + "theme/searchplugin",
            BASE_URL + "theme/getpackagelist",
            BASE_URL + "theme/buyplugin",
            null, null, null, null, null,
            BASE_URL + "theme/getpackageinfo",
            BASE_URL + "theme/getplugininfo",
            BASE_URL + "theme/getbuyinfo",
            BASE_URL + "theme/buypackage"
    };

    public static void getCategoryMenu(Context context, int uid, ApiRequestListener listener) {
        post(context, 0, OsCategoryMenuWrapper.class, listener, "userid", uid);
    }

    public static void searchPlugin(Context context, int uid, String keyword, int page, ApiRequestListener listener) {
        // Pages hold 10 entries; page is passed through as given.
        post(context, 2, OsPluginWrapper.class, listener, "userid", uid, "keyword", keyword, "page", page, "pageSize", 10);
    }

    public static void getPackageList(Context context, int uid, int page, ApiRequestListener listener) {
        post(context, 3, ThemePackageItemWrapper.class, listener, "userid", uid, "page", page, "pageSize", 10);
    }

    public static void buyPlugin(Context context, int uid, int id, ApiRequestListener listener) {
        post(context, 4, OsPluginBuy.class, listener, "userid", uid, "id", id);
    }

    public static void getPackageById(Context context, int uid, int packageId, ApiRequestListener listener) {
        post(context, 10, ThemePackageWrapper.class, listener, "userid", uid, "packageid", packageId);
    }

    public static void getThemeInfo(Context context, int uid, int id, ApiRequestListener listener) {
        post(context, 11, OsPluginData.class, listener, "userid", uid, "id", id);
    }

    public static void getThemeBuyInfo(Context context, int uid, ApiRequestListener listener) {
        post(context, 12, OsPluginWrapper.class, listener, "userid", uid);
    }

    public static void BuyPackage(Context context, int uid, int packageId, ApiRequestListener listener) {
        post(context, 13, OsPluginBuy.class, listener, "userid", uid, "packageid", packageId);
    }

    /**
     * keyValues alternate key and value. The raw answer is parsed into type before the listener
     * sees it; an unparsable or empty answer goes to onError.
     */
    private static void post(final Context context, int code, final Class<?> type,
                             final ApiRequestListener listener, Object... keyValues) {
        JSONObject body = new JSONObject();
        try {
            // Pairs are read two at a time: ("userid", 7, "id", 12) gives a body with userid 7 and
            // id 12. An odd count leaves the last key without a value and throws, and a non-String
            // key fails the cast.
            for (int i = 0; i < keyValues.length; i += 2) {
                body.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // org.json rejects a null key or a non-finite number; that reaches the caller as an
            // unchecked exception.
            throw new IllegalArgumentException(e);
        }
        KalleFactory.KallePost(context, code, new ApiRequestListener() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                // The wrapper expects the raw body as a String; parse returns null on a syntax
                // error or an empty answer, which becomes onError with the parse message.
                Object entity = JsonConverter.parse((String) object, type);
                if (entity == null) {
                    listener.onError(requestCode, context.getString(R.string.http_exception_parse_error));
                } else {
                    listener.onSuccess(requestCode, entity);
                }
            }

            @Override
            public void onError(int requestCode, String error) {
                // Transport errors pass through unchanged with the same request code.
                listener.onError(requestCode, error);
            }
        }, body.toString());
    }
}
