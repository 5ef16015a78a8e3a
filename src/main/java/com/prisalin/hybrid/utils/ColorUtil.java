package com.prisalin.hybrid.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    /**
     * 解析颜色字符串（如 #RRGGBB、#AARRGGBB、red），为空或无法解析时返回 defaultColor
     */
    public static int safeParseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return defaultColor;
        }
    }
}
