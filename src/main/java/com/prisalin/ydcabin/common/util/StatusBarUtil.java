/*
 * Turns status bar icons and text dark, trying vendor mechanisms through reflection before the
 * standard system UI flag. setStatusBarDarkMode tries setMiuiStatusBarDarkIcon, then
 * setMeizuStatusBarDarkIcon, then the flag itself, and returns 1, 2 or 3 for the step that
 * succeeded. Each vendor method returns false when its hidden class, field or method is missing,
 * which moves the chain on to the next option.
 */
package com.prisalin.ydcabin.common.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>Title: StatusBarUtil</p>
 */

public class StatusBarUtil {

    /**
     * 设置魅族状态栏黑色字体图标，
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name on LayoutParams. On a device without them,
                // NoSuchFieldException is caught below and result stays false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Only the flag bit changes: a value of 0b0001 with bit 0b1000 becomes 0b1001,
                    // and clearing it with &= ~bit restores 0b0001.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The window applies the changed meizuFlags only once the LayoutParams are set
                // back with setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置小米状态栏黑色字体，亮黑色
     */
    public static boolean setMiuiStatusBarDarkIcon(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = activity.getWindow().getClass();
            try {
                int darkModeFlag = 0;
                // The flag value comes from a static field of the hidden class, so getInt ignores
                // its argument. setExtraFlags(flags, mask) sets the masked bits to flags: (flag,
                // flag) turns dark mode on and (0, flag) turns it off.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                // If the class or method is missing, false is returned right away and the system
                // UI flags below are left untouched.
                return result;
            }
            result = true;
            //同时通过系统UI标志设置状态栏字体颜色
            try {
                // On success the standard flags are also set: LIGHT_STATUS_BAR asks for dark
                // status bar content, and LAYOUT_FULLSCREEN lets the layout extend under the bar.
                // Passing 0 clears every visibility flag, not only these two.
                if (darkmode) {
                    activity.getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(0);
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 状态栏字体颜色处理
     * 1：小米，2：魅族，3：其他
     *
     * @param activity
     * @return
     */
    public static int setStatusBarDarkMode(Activity activity) {

        // 1 stands for the first mechanism and is kept only if setMiuiStatusBarDarkIcon succeeds.
        int result = 1;
        if (!setMiuiStatusBarDarkIcon(activity, true)) {
            if (!setMeizuStatusBarDarkIcon(activity.getWindow(), true)) {
                //通过设置系统UI显示标志方式改变状态栏字体颜色
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // 3 is returned once the flags are set, whatever the platform then does with them.
                result = 3;
            } else {
                result = 2;
            }
        }
        return result;
    }
}
