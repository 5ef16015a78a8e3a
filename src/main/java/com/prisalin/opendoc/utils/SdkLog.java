/*
 * Sends info and error messages to the shared LogUtils instance, always under the single tag
 * OpenDocSdk.
 */
package com.prisalin.opendoc.utils;

import com.prisalin.log.LogUtils;

public class SdkLog {

    private static final String TAG = "OpenDocSdk";


    public static void logI(String info) {
        LogUtils.getInstance().infoTagged(TAG, info);
    }


    public static void logE(String info) {
        LogUtils.getInstance().errorTagged(TAG, info);
    }
}
