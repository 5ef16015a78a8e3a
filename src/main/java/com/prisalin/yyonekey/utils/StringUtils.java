/*
 * Treats null, whitespace-only text and, ignoring case, the words "null", "(null)" and "<null>" as
 * blank. isAllNotBlank returns false at the first blank value and true for no arguments.
 */
package com.prisalin.yyonekey.utils;

public class StringUtils {

    public static boolean isBlank(String text) {
        return (text == null || "".equalsIgnoreCase(text.trim()) || "null".equalsIgnoreCase(text.trim()) || "(null)".equalsIgnoreCase(text.trim()) || " null".equalsIgnoreCase(text.trim()) || "null ".equalsIgnoreCase(text.trim()) || "<null>".equalsIgnoreCase(text.trim()));
    }

    public static boolean isAllNotBlank(String... values) {
        for (String s : values) {
            if (isBlank(s)) return false;
        }
        return true;
    }
}
