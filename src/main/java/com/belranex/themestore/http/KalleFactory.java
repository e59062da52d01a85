/*
 * Posts a string body to one of the theme API endpoints and reports the outcome through
 * ApiRequestListener, passing the API index so one listener can tell requests apart. Transport
 * exceptions and failed responses both reach onError, and succeeded responses reach onSuccess with
 * the body string. generateJsonRequestBody turns a HashMap of parameters into a JSON object
 * string.
 */
package com.belranex.themestore.http;

import android.content.Context;
import android.util.Log;

import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class KalleFactory {
    /**
     * apiIndex selects the URL from ThemeApi.API_URLS and must be in range. obj is cast to String,
     * so it must already be the JSON text, because any other type throws ClassCastException. A
     * null handler is allowed.
     */
    public static void KallePost(final Context context, final int apiIndex, final ApiRequestListener handler, Object obj) {
        SimpleBodyRequest.Api api = Kalle.post(ThemeApi.API_URLS[apiIndex])
                .body(new JsonBody((String) obj))
                .tag(context);

        // The name is fully qualified so that Kalle's own SimpleCallback is used rather than the
        // same-named class in this package.
        api.perform(new com.yanzhenjie.kalle.simple.SimpleCallback<String>() {
            @Override
            public void onException(Exception e) {
                super.onException(e);
                Log.d("jx", "response onException:" + e.getMessage());
                if (handler != null) {
                    handler.onError(apiIndex, e.getMessage());
                }
            }

            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.isSucceed()) {
                    if (handler != null) {
                        handler.onSuccess(apiIndex, response.succeed());
                    }
                } else {
                    if (handler != null) {
                        handler.onError(apiIndex, response.failed());
                    }
                }
            }
        });

    }

    private static String generateJsonRequestBody(Object obj) {
        // Null input, non-HashMap input and a JSONException all yield an empty string; a map of
        // "id" to 7 yields {"id":7}.
        if (obj == null) {
            return "";
        }
        if (obj instanceof HashMap) {
            HashMap<String, Object> params = (HashMap<String, Object>) obj;
            Iterator<String> iter = params.keySet().iterator();
            JSONObject jsonObj = new JSONObject();
            try {
                while (iter.hasNext()) {
                    String objKey = iter.next();
                    Object objValue = params.get(objKey);
                    // JSONObject.put throws JSONException for a NaN or infinite number, which
                    // aborts the whole body.
                    jsonObj.put(objKey, objValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            return jsonObj.toString();
        }
        return "";
    }
}
