/*
 * Converts dp to pixels and reads the default display's pixel size through the window service,
 * building a fresh DisplayMetrics on each call.
 */
package com.prisalin.ypscreen.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.welvilio.sdk.agent.engine.external.Instrumented;

/**
 * 硬件相关的工具类
 *
 **/
@Instrumented
public class DeviceUtil {

    /**
     * dp to pixels
     *
     * @return pixel
     */
    public static int dpToPx(float dp) {
        // Uses system resources rather than a context, and the int cast truncates: 10 dp at
        // density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Any context works, since the window service is taken from its application context.
        WindowManager windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Each call queries the display again, so callers needing width and height together can call
     * getDisplayMetrics once.
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }


}
