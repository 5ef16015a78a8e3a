/*
 * Static helpers that treat null, blank or the literal text "null" as empty, and build on that to
 * parse and format values. The number parsers return 0 for empty or unparsable input instead of
 * throwing. The coordinate parsers also return 0 outside a fixed range, so 0 stands for both a
 * failed parse and a rejected value.
 */
package com.prisalin.guan.util;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class StringUtil {

    /**
     * 判断是否为空
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // Trimming and case-insensitive comparison make "  NULL " count as empty too.
        if (str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHttpUrl(String url) {
        // Matches any text containing http anywhere, so https passes; a null url throws
        // NullPointerException.
        return url.contains("http");
    }

    /**
     * 转化长度大于4的字符串前3为..
     * @param content
     * @return
     */
    public static String safeFormatContent(String content) {
        if (isEmpty(content) || content == null) {
            return "";
        } else {
            // Example: "abcde" has length 5, giving "abc..."; "abcd" has length 4 and comes back
            // unchanged.
            return content.length() > 4 ? content.substring(0, 3) + "..." : content;
        }
    }

    /**
     * 为空时返回"0.0"，否则返回原字符串
     * @param source
     * @return
     */
    public static String checkValueString(String source) {
        if (isEmpty(source) || source == null) {
            return "0.0";
        } else {
            return source;
        }
    }

    /**
     * 为空时返回空字符串，否则返回原字符串
     * @param source
     * @return
     */
    public static String checkString(String source) {
        if (isEmpty(source) || source == null) {
            return "";
        } else {
            return source;
        }
    }

    /**
     * 安全格式化数据内容,大于9999,除以10000返回数据加万,否则返回原数据
     * @param content
     * @return
     */
    public static String safeFormatValue(String content) {
        String newContent = "";
        // Example: "12345" parses to 12345, which is above 9999, so 1.2345 is formatted with "#.#"
        // to "1.2万". "abc" and "12.5" fail parseLong, become 0 and give "0".
        long value = safeParseLong(content);
        if (value < 1) {
            newContent = "0";
        } else if (value > 9999) {
            double newValue = safeParseDouble(content);
            newContent = new DecimalFormat("#.#").format(newValue / 10000) + "万";
        } else {
            newContent = String.valueOf(value);
        }
        return newContent;
    }

    /**
     * 安全将string转化为long，异常返回0
     *
     * @param numStr
     * @return
     */
    public static long safeParseLong(String numStr) {
        long retNum = 0;
        if (isEmpty(numStr)) {
            return retNum;
        }
        try {
            retNum = Long.parseLong(numStr);
        } catch (Exception e) {
            retNum = 0;
        }
        return retNum;
    }

    /**
     * 安全将string转化为double，异常返回0
     *
     * @param numStr
     * @return
     */
    public static double safeParseDouble(String numStr) {
        double retNum = 0;
        if (isEmpty(numStr)) {
            return retNum;
        }
        try {
            retNum = Double.parseDouble(numStr);
        } catch (Exception e) {
            retNum = 0;
        }
        return retNum;
    }

    /**
     * 安全将string转化为经度的double值，异常返回0
     *
     * @param numStr
     * @return
     */
    public static double safeParseLongitude(String numStr) {
        double retNum = 0;
        if (isEmpty(numStr)) {
            return retNum;
        }
        try {
            retNum = Double.parseDouble(numStr);
            // Both bounds are exclusive, so exactly 60 or 150 returns 0, as does any parse
            // failure.
            if (retNum > 60 && retNum < 150) {
                return retNum;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 安全将string转化为纬度的double值，异常返回0
     *
     * @param numStr
     * @return
     */
    public static double safeParseLatitude(String numStr) {
        double retNum = 0;
        if (isEmpty(numStr)) {
            return retNum;
        }
        try {
            retNum = Double.parseDouble(numStr);
            // The bounds are exclusive here as well: 3.0 and 55 themselves return 0.
            if (retNum > 3.0 && retNum < 55) {
                return retNum;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 判断集合是否为空
     * @param list
     * @return
     */
    public static boolean isListEmpty(List list){
        return list==null || list.size()<=0;
    }

    /**
     * 判断Map是否为空
     * @param map
     * @return
     */
    public static boolean isMapEmpty(Map map){
        return map==null || map.size()<=0;
    }

    /**
     * 判断对象是否为空
     * @param o
     * @return
     */
    public static boolean notNull(Object o){
        // Unlike isEmpty, this uses equals without trimming or ignoring case, so " " and "NULL"
        // count as not null.
        return null != o && "" != o && !"null".equals(o) && !"".equals(o);
    }
}
