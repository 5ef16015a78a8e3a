/*
 * Sends SDK messages to the shared logger at info level, tagged "RemoteLog".
 */
package com.prisalin.remote_log.util;

import com.prisalin.log.LogUtils;

public class LogUtil {
    public static void sdkLog(String msg){
        LogUtils.getInstance().infoTagged("RemoteLog",msg);
    }
}
