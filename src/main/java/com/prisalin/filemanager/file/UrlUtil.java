/*
 * Holds a suffix-to-MIME-type table built once from MimeTypeEnum, and splits a URL's query string
 * into a key-value map.
 */
package com.prisalin.filemanager.file;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {
    public static Map<String, String> mimeTypeMap = new HashMap<>();

    static {
        for (MimeTypeEnum item : MimeTypeEnum.values()) {
            mimeTypeMap.put(item.getSuffix(), item.getMimeType());
        }
    }

    /**
     * Returns null for an empty URL and an empty map when there is no '?'. The fragment after '#'
     * is dropped and values are not decoded. A key without '=' maps to "", and a repeated key
     * keeps its last value: "x?a=1&b&a=2#f" gives {a=2, b=""}.
     */
    public static Map<String, String> parseUrlParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> map = new HashMap<>(3);
        int pos = url.indexOf("?");
        if (pos != -1) {
            String queryStr = url.substring(pos + 1);
            if (queryStr.contains("#")) {
                queryStr = queryStr.substring(0, queryStr.indexOf("#"));
            }
            String[] params = queryStr.split("&");
            for (String str : params) {
                String[] temp = str.split("=");
                if (temp.length < 2) {
                    map.put(temp[0], "");
                } else {
                    map.put(temp[0], temp[1]);
                }
            }
        }
        return map;
    }
}
