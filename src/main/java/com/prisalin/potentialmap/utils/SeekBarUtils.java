package com.prisalin.potentialmap.utils;

import java.math.BigDecimal;

/**
 * 筛选滑块的数值换算与显示
 */
public class SeekBarUtils {

    /**
     * 线性插值：进度在 0..maxProgress 上的位置换算到 0..range
     */
    public static float interpolate(float maxProgress, float progress, float range) {
        if (maxProgress <= 0) {
            return 0;
        }
        return progress / maxProgress * range;
    }

    /**
     * 销量以"万"为单位显示，如 2000 显示为 0.2；超过10万的取值（999999）显示为 10w+
     */
    public static String formatSales(float sales) {
        if (sales > 100000) {
            return "10w+";
        }
        return trim(sales / 10000f, 2);
    }

    /**
     * 均重以 kg 显示，保留一位小数；超过10kg的取值（99）显示为 10kg+
     */
    public static String formatWeight(float weight) {
        if (weight > 10) {
            return "10kg+";
        }
        return trim(weight, 1);
    }

    /**
     * 四舍五入到 scale 位小数并去掉末尾的0，如 1.50 显示为 1.5，2.0 显示为 2
     */
    private static String trim(float value, int scale) {
        BigDecimal decimal = new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }
}
