package com.bravezo.siphone.websocket;

import java.lang.reflect.Method;

/**
 * 反射调用, for providers that may be absent (the GM TLS provider).
 */
public class ReflectionUtil {

    /**
     * Calls the static method of cls (or of the class named className when cls is null); null when
     * the class or method is missing or the call throws.
     */
    public static Object invokeMethod(Class<?> cls, String className, String method, Class<?>[] types, Object... args) {
        try {
            Class<?> target = cls != null ? cls : Class.forName(className);
            Method m = target.getMethod(method, types);
            return m.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
