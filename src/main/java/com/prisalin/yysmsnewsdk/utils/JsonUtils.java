/*
 * Converts between objects and JSON through one shared Gson built with HTML escaping disabled, so
 * characters such as <, > and = are written literally. Calls go through the GsonInstrumentation
 * wrappers.
 */
package com.prisalin.yysmsnewsdk.utils;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;

@Instrumented
public class JsonUtils {

    private static Gson gson;

    static {
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    private JsonUtils() {
    }

    private static <T> T jsonToObject(String json, Class<T> type) {
        return (gson instanceof Gson) ? GsonInstrumentation.fromJson(gson, json, type) : gson.fromJson(json, type);
    }

    /**
     * 把对象转换为JSON格式的字符串。
     *
     * @param obj 要转换的对象
     * @return 转换好的json字符串
     */
    public static String objectToJson(final Object obj) {
        // null input throws NullPointerException here instead of serialising to the text null.
        Objects.requireNonNull(obj);
        return (gson instanceof Gson) ? GsonInstrumentation.toJson(gson, obj) : gson.toJson(obj);
    }

    /**
     * 解析json
     *
     * @param jsonObjStr json字符串
     * @param tClass     要转换的类型
     * @param <T>        要转换的类型
     * @return 转换好的对象
     */
    public static <T> T parseJson(String jsonObjStr, Class<T> tClass) {
        return JsonUtils.jsonToObject(jsonObjStr, tClass);
    }

}
