/*
 * Splits a dotted method path into a namespace and a method name at the last dot.
 */
package com.prisalin.ydx5webview.jsbridge.util;

public class StringUtils {

    //解析string
    public static String[] parseNamespace(String method) {
        try {

            // For "a.b.c" this gives {"a.b", "c"}, and with no dot the namespace is empty; a null
            // argument throws inside the try, so the method returns null.
            int pos = method.lastIndexOf('.');
            String namespace = "";
            if (pos != -1) {
                namespace = method.substring(0, pos);
                method = method.substring(pos + 1);
            }

            return new String[]{namespace, method};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
