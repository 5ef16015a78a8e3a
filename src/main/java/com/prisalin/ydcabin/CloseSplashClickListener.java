/*
 * Dialog button listener that finishes the splash activity held in its field, then reports the
 * click to Sensors analytics.
 */
package com.prisalin.ydcabin;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CloseSplashClickListener implements DialogInterface.OnClickListener {
                    /**
                     * Must be assigned before the dialog is shown, because onClick uses it without
                     * a check.
                     */
                    public SplashActivity activity;

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }
