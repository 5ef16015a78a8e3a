/*
 * Precompiled character-filter patterns, checks that treat null-like strings as absent, and
 * phone-number masking built on those checks.
 */
package com.sms.sms_sdk.msg.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */

public class StringUtils {

    /**
     * Matches any single character outside the allowed set: CJK ideographs, ASCII letters and
     * digits, whitespace and the listed punctuation. A find() hit therefore means the text
     * contains a disallowed character.
     */
    public static Pattern disallowedCharPattern = Pattern
            .compile("[^\u4E00-\u9FA5a-zA-Z .,;，；{}:：*（）(·)0-9-—。#「」【】\\s]");

    public static Pattern specialCharPattern = Pattern
            .compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\\\\\"＆\\|;.'/<>&]",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    public static Pattern emojiCharPattern = Pattern
            .compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\\\\\"＆\\|'/<>&]",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    /**
     * The same idea as disallowedCharPattern, but it also allows ! ！ ? ？ and does not allow : ： 「
     * 」.
     */
    public static Pattern filterCharPattern = Pattern.compile("[^\u4E00-\u9FA5a-zA-Z .,;，!！；?？（）*【】\\{\\}(·)0-9-—。#\\s]");


    public static boolean isNullString(String s) {
        return s == null
                || "".equalsIgnoreCase(s.trim())
                || "null".equalsIgnoreCase(s.trim())
                || "(null)".equalsIgnoreCase(s.trim())
                || " null".equalsIgnoreCase(s.trim())
                || "null ".equalsIgnoreCase(s.trim())
                || "<null>".equalsIgnoreCase(s.trim());

    }

    /**
     * 判断对象不为空
     */
    public static boolean isNotNullString(String s) {
        // The exact negation of isNullString for every input, so "NULL" and "  <null> " both count
        // as absent.
        return s != null
                && (!"".equals(s.trim()))
                && (!"null".equalsIgnoreCase(s.trim()))
                && (!"(null)".equalsIgnoreCase(s.trim()))
                && (!" null".equalsIgnoreCase(s.trim()))
                && (!"null ".equalsIgnoreCase(s.trim()))
                && (!"<null>".equalsIgnoreCase(s.trim()));
    }

    /**
     * 用星号遮盖号码中间四位
     */

    public static String maskPhoneNumber(String number) {
        // Null-like input returns an empty string, never null.
        if (isNullString(number)) {
            return "";
        }
        if (CommonUtil.matchesExpressNo(number)) {
            return number;
        }
        // Masks each run of 11 consecutive digits from the left, so "13812345678" becomes
        // "138****5678". Shorter digit runs are returned unchanged.
        return number.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


}
