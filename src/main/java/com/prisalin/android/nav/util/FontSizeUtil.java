/*
 * Lowers an activity's display density to the device's stable density when it is above it, and
 * applies the same value to text scaling.
 */
package com.prisalin.android.nav.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Title: FontSizeUtil
 * Description: 固定屏幕字体大小等比例
 */
public class FontSizeUtil {

    public static void limitDensity(Activity activity) {
        try {
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            float density = displayMetrics.density;
            // Stable density divided by the 160 baseline, e.g. 480/160 = 3.0. A current density of
            // 2.75 rounds to 3, so min(3, 3.0) = 3.0. Setting scaledDensity to the same value
            // drops the user's font scale.
            float targetDensity = DisplayMetrics.DENSITY_DEVICE_STABLE * 1.0f / DisplayMetrics.DENSITY_DEFAULT;
            float min = Math.min(Math.round(density), targetDensity);
            displayMetrics.density = min;
            displayMetrics.scaledDensity = min;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
