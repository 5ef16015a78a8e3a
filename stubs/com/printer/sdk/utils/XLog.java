// Stands in for the label printer SDK's XLog (com.printer.sdk.utils), a vendor jar that is not served;
// the SDK ships with shortened member names: c() logs an error line.
package com.printer.sdk.utils;

import android.util.Log;

public class XLog {

    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
