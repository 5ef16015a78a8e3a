package com.prisalin.common_lib.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具类
 */
public class ClassUtils {

    /**
     * 获取父类第index个泛型参数的Class，取不到时返回Object.class
     */
    public static Class<?> getSuperClassGenricType(Class<?> clazz, int index) {
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index < 0 || index >= params.length) {
            return Object.class;
        }
        Type param = params[index];
        if (param instanceof ParameterizedType) {
            param = ((ParameterizedType) param).getRawType();
        }
        if (!(param instanceof Class)) {
            return Object.class;
        }
        return (Class<?>) param;
    }
}
