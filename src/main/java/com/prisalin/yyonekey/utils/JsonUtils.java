/*
 * Wraps one shared Gson for JSON reading and writing, built with HTML escaping off so characters
 * like < and & stay literal. Null input throws NullPointerException, and parseJson is the same as
 * fromJson.
 */
package com.prisalin.yyonekey.utils;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

@Instrumented
public class JsonUtils {
    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public static <T> T fromJson(String json, Class<T> tclass){
        if (json == null) throw new NullPointerException();
        // While gson is non-null the instanceof test holds, so calls go through
        // GsonInstrumentation.
        return !(gson instanceof Gson) ? gson.fromJson(json, tclass) : GsonInstrumentation.fromJson(gson, json, tclass);
    }

    public static String toJson(Object obj){
        if (obj == null) throw new NullPointerException();
        return !(gson instanceof Gson) ? gson.toJson(obj) : GsonInstrumentation.toJson(gson,obj);
    }

    public static <T> T parseJson(String json, Class<T> tClass){
        return fromJson(json,tClass);
    }
}
