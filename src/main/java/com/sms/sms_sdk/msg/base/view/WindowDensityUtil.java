/*
 * Holds one process-wide scaled density value, written by ScaledDensityCallbacks through the
 * setter.
 */
package com.sms.sms_sdk.msg.base.view;

public class WindowDensityUtil {
    public static float scaledDensity;


    public static float setScaledDensity(float scaledDensity) {
        WindowDensityUtil.scaledDensity = scaledDensity;
        return WindowDensityUtil.scaledDensity;
    }


}
