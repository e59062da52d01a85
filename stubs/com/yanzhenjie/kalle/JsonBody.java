// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String mContent;

    public JsonBody(String content) {
        mContent = content;
    }

    public RequestBody toRequestBody() {
        return RequestBody.create(JSON, mContent);
    }
}
