// Stand-in for the private-push SDK's MTCommonLog (com.brinomex.privates, not served): debug log to logcat.
package com.brinomex.privates.common.log;

import android.util.Log;

public class MTCommonLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
