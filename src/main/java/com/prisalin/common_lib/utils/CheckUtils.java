package com.prisalin.common_lib.utils;

import java.util.regex.Pattern;

/**
 * 校验工具类
 */
public class CheckUtils {

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * 是否包含中文
     */
    public static boolean checkChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }
}
