// Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle): only the members this app calls, over OkHttp.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.Type;

public interface Converter {

    /**
     * Turns an answer of any HTTP code into the callback's types; a throw reaches the callback as
     * ParseError.
     */
    <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, int code, String body) throws Exception;
}
