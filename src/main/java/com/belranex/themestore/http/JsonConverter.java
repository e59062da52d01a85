package com.belranex.themestore.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.belranex.themestore.R;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * Turns the body into the callback's succeed type with fastjson; a String type keeps the raw
 * body. A non-2xx code or an unparsable body gives a failed response with a message (String).
 */
public class JsonConverter implements Converter {

    private Context mContext;

    public JsonConverter(Context context) {
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, int code, String body) throws Exception {
        S data = null;
        String msg = null;
        if (code < 200 || code >= 300) {
            msg = "HTTP " + code;
        } else if (succeed == String.class) {
            data = (S) body;
        } else {
            data = parse(body, succeed);
            // An empty or "null" body parses to null, which no caller can use.
            if (data == null) {
                msg = mContext.getString(R.string.http_exception_parse_error);
            }
        }
        return SimpleResponse.<S, F>newBuilder().code(code).succeed(data).failed((F) msg).build();
    }

    /**
     * The body as type, or null when it does not parse.
     */
    static <T> T parse(String body, Type type) {
        try {
            // The entities bind "list" on private m-prefixed fields: fastjson reads those only with this feature.
            return JSON.parseObject(body, type, Feature.SupportNonPublicField);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
