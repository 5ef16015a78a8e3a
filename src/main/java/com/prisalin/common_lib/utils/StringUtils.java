package com.prisalin.common_lib.utils;

import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 判断是否为空，null、空白和"null"都视为空
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str.trim()) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 只要有一个为空就返回true
     */
    public static boolean isEmpty(String... strs) {
        if (strs == null) {
            return true;
        }
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 不为null、""和"null"时返回true
     */
    public static boolean notNull(Object obj) {
        return obj != null && !"".equals(obj) && !"null".equals(obj);
    }

    /**
     * 判断集合是否为空
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
