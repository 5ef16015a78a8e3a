package com.prisalin.hybrid.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dipTopx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * sp 转 px
     *
     * @param scaledDensity DisplayMetrics.scaledDensity
     */
    public static float spTopx(float spValue, float scaledDensity) {
        return spValue * scaledDensity;
    }
}
