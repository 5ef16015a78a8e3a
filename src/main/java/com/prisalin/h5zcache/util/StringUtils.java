/*
 * Parsing helpers for download URLs and resource names. getFileSuffix classifies a name as .css,
 * .js or neither, and getNameAndVersion splits a URL query into a key-to-value map.
 */
package com.prisalin.h5zcache.util;

import com.prisalin.h5zcache.config.H5Constants;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：分割服务器路径为  app name,version
 */
public class StringUtils {
    // 分割后的modulename
    public static final String MODULE_NAME = "appname";
    // 分割后的module版本号
    public static final String MODULE_VERSION = "version";

    /**
     * 获取url后缀.js,.css
     *
     * @param fileName
     * @return
     */
    public static String getFileSuffix(String fileName) {
        // The check is on the name's end only: "app.min.css" gives ".css", while "a.js?v=2" and
        // "index.html" give null.
        if (fileName.endsWith(H5Constants.SUFFIX_CSS)) {
            return H5Constants.SUFFIX_CSS;
        } else if (fileName.endsWith(H5Constants.SUFFIX_JS)) {
            return H5Constants.SUFFIX_JS;
        }
        return null;
    }
    /**
     * 分割url获取每个app的name和版本号
     * url:http://query.example/api-v3/query/download?version=1.12.16&appname=print_blue_module
     *
     * @param url 模板下载的url，包含模块名称和版本号。
     * @return
     */
    public static Map<String, String> getNameAndVersion(String url) {
        String newUrl = ConditionChecks.checkStrNotNull(url, "url为空");
        try {
            // getQuery returns only the part after the question mark, without any fragment, so the
            // keys are read from that string alone.
            String query = ConditionChecks.checkStrNotNull(new URL(newUrl).getQuery(), "query为空");
            // These are substring checks on the whole query, not key checks; a query lacking
            // either word returns null, as does a malformed URL.
            if (query.contains(MODULE_NAME) && query.contains(MODULE_VERSION)) {
                String[] querys = query.split("&");
                querys = ConditionChecks.checkArrayNotNull(querys, "url不规范，应该如：http://www.xxxx.com/path?appname=xxx&version=xxx");
                Map<String, String> map = new HashMap<>(16);
                for (String que : querys) {
                    if (que.contains("=")) {
                        // For version=1.12.16&appname=print_blue_module the map becomes version to
                        // 1.12.16 and appname to print_blue_module. For a=b=c, split gives three
                        // pieces and only a to b is kept. For key= the trailing empty piece is
                        // dropped, so length is 1 and the pair is skipped.
                        String[] key_value = que.split("=");
                        if (key_value != null && key_value.length >= 2) {
                            // A repeated key overwrites the earlier value, so the last occurrence
                            // wins.
                            map.put(key_value[0], key_value[1]);
                        }
                    }
                }
                return map;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
