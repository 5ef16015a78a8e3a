package com.prisalin.common_lib.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp转px
     */
    public static int dipTopx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        return dipTopx(context, dpValue);
    }

    /**
     * sp转px，scaledDensity取自DisplayMetrics
     */
    public static float spTopx(float spValue, float scaledDensity) {
        return spValue * scaledDensity;
    }
}
