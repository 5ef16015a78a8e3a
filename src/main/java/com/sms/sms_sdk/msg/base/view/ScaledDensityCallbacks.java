/*
 * Listens for configuration changes and, when the new configuration has a positive font scale,
 * copies the application's current scaled density into WindowDensityUtil's static value.
 */
package com.sms.sms_sdk.msg.base.view;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

// Refreshes the cached scaled density when the font scale changes
final class ScaledDensityCallbacks implements ComponentCallbacks {

    /**
     * Must be assigned before any configuration change is delivered, since onConfigurationChanged
     * reads its application context.
     */
    public Context context;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null && newConfig.fontScale > 0) {
            Resources res = context.getApplicationContext().getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            WindowDensityUtil.setScaledDensity(metrics.scaledDensity);
        }
    }

    @Override
    public void onLowMemory() {

    }
}
