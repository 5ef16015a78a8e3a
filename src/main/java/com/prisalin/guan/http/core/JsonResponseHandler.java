/*
 * Turns HttpNet's byte response into an object of the subclass's type argument T. T is captured at
 * construction and the body is parsed with the shared JsonUtil Gson. onSuccess is called with the
 * result, or onFailure if parsing yields null.
 */
package com.prisalin.guan.http.core;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public abstract class JsonResponseHandler<T> implements IResponseHandler {
    public Type mType;

    public JsonResponseHandler() {
        mType = getSuperclassTypeParameter(getClass());

    }

    /**
     * Works only when the given class has a parameterized direct superclass. An anonymous new
     * JsonResponseHandler<List<User>>(){} yields List<User>, while a raw subclass throws.
     */
    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract boolean isCancelable();

    public abstract boolean isLoading();

    @Override
    public void onResponse(int code, byte[] data) throws RuntimeException {
        // Decodes with the platform default charset, not any charset the response declares. An
        // empty body parses to null and so reaches onFailure.
        String response = new String(data, Charset.defaultCharset());
        T responseObj = JsonUtil.get().parseJson(response, mType);
        if (responseObj != null) {
            onSuccess(code, responseObj);
        } else {
            onFailure(new NullPointerException());
        }
    }

    public abstract void onSuccess(int statusCode, T responseObj);
}
