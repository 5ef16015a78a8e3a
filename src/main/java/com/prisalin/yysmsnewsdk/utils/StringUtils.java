/*
 * String checks that treat null, blank text and literal spellings of null as empty.
 */
package com.prisalin.yysmsnewsdk.utils;

public class StringUtils {
    public static boolean isEmpty(String msg) {
        // Because the comparison uses trimmed text and ignores case, " NULL " and "<Null>" count
        // as empty, but "nul" does not.
        if (msg == null || "".equalsIgnoreCase(msg.trim()) || "null".equalsIgnoreCase(msg.trim()) || "(null)".equalsIgnoreCase(msg.trim()) || " null".equalsIgnoreCase(msg.trim()) || "null ".equalsIgnoreCase(msg.trim()) || "<null>".equalsIgnoreCase(msg.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when no arguments are given, and false as soon as any argument is empty.
     */
    public static boolean isAllNotEmpty(String... params) {
        for (String msg : params) {
            if (isEmpty(msg)){
                return false;
            }
        }
        return true;
    }
}
