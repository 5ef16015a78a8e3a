/*
 * Dialog button listener that opens the system app-details settings page for its splash activity,
 * then reports the click to analytics.
 */
package com.prisalin.ydcabin;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class OpenAppSettingsClickListener implements DialogInterface.OnClickListener {
                    public SplashActivity activity;

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings page is started for result, so on return SplashActivity
                        // rechecks location permission.
                        SplashActivity.openAppSettingsOf(activity);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }
