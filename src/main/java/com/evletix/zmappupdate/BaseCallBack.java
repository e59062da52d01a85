/*
 * OkGo callback base that adds an "encrypt-version: 2.0" header to each request, passes cached
 * responses to onSuccess, and parses the response body with Gson. The body is parsed into either
 * the Class given to the constructor or, when no Class was given, the subclass's generic type
 * argument.
 */
package com.evletix.zmappupdate;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class BaseCallBack<T> extends AbsCallback<T> {

    private Class<T> clazz;
    private Type type;

    public BaseCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    public BaseCallBack(Type type) {
        this.type = type;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        request.headers("encrypt-version", "2.0");
        super.onStart(request);
    }

    @Override
    public void onCacheSuccess(com.lzy.okgo.model.Response<T> response) {
        // Cached data goes through the same onSuccess path as network data, so subclasses need no
        // separate cache handling.
        onSuccess(response);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if(response.code() == -201){
            throw new IllegalStateException("");
        }
        // Any status other than 200, including other 2xx codes such as 204, fails with the HTTP
        // reason phrase as the message.
        if (response.code() != 200) {
            throw new IllegalStateException(response.message());
        }

        ResponseBody body = response.body();
        T data = null;
        if (body == null) {
            return null;
        }
        String result = body.string();
        if (clazz == null) {
            // resolve the target type from the subclass's generic parameter
            Type genType = getClass().getGenericSuperclass();
            // This replaces any Type passed to the constructor; for example, new
            // BaseCallBack<List<Foo>>(t){} parses as List<Foo>.
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }

        Gson gson = new Gson();
        // Only one parse runs, because the Class constructor leaves type null and type is filled
        // only when clazz is null.
        if (type != null) {
            data = gson.fromJson(result, type);
        }
        if (clazz != null) {
            data = gson.fromJson(result, clazz);
        }
        return data;
    }

}
