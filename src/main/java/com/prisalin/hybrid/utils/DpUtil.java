package com.prisalin.hybrid.utils;

import android.content.Context;

public class DpUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
