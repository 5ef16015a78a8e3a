/*
 * Holds one process-wide Gson, created lazily through the holder class on the first get() call,
 * and routes parsing and serialization through the instrumentation wrapper. Fields that are final,
 * transient or static are skipped in both directions, and null fields are written as JSON nulls.
 */
package com.prisalin.guan.http.core;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

@Instrumented
public class JsonUtil {
    public Gson GSON;

    public JsonUtil() {
        super();
        // Because final fields are excluded, toJson never writes them and parseJson never fills
        // them.
        this.GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
    }

    public <T> T parseJson(String bodyString, Class<T> classOfT) {
        Gson gson = GSON;
        return gson instanceof Gson ? GsonInstrumentation.fromJson(gson, bodyString, classOfT) : gson.fromJson(bodyString, classOfT);
    }

    public <T> T parseJson(String bodyString, Type typeOfT) throws JsonParseException {
        Gson gson = GSON;
        return gson instanceof Gson ? GsonInstrumentation.fromJson(gson, bodyString, typeOfT) : gson.fromJson(bodyString, typeOfT);
    }

    public static JsonUtil get() {
        return Holder.instance;
    }

    public String toJson(Object src) {
        Gson gson = GSON;
        return gson instanceof Gson ? GsonInstrumentation.toJson(gson, src) : gson.toJson(src);
    }

    /**
     * Holder is initialized only once, on its first access, so instance is created lazily and just
     * once without explicit locking.
     */
    public static final class Holder {
        public static final JsonUtil instance = new JsonUtil();

        private Holder() {
            super();
        }
    }
}
