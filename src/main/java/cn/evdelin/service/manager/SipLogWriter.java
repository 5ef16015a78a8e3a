/*
 * Receives log entries from the pjsua native layer and renames the library in each message. It
 * drops empty messages and some known audio warnings, then forwards the rest to Logger at a mapped
 * level.
 */
package cn.evdelin.service.manager;

import android.text.TextUtils;
import android.util.Log;

import cn.evdelin.service.Logger;

import org.pjsip.pjsua6.LogEntry;
import org.pjsip.pjsua6.LogWriter;

/**
 * 功能描述：底层日志的回调
 */
public class SipLogWriter extends LogWriter {

    @Override
    public void write(LogEntry entry) {
        String msg = entry.getMsg();
        final int level = entry.getLevel();

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        //替换日志中的关键字
        msg = msg.replace("pjsip", "vcall").replace("PJSIP", "VCALL");
        // These checks run after the rename, so each pattern is matched against the rewritten
        // text.
        if (msg.contains("warning: Had to discard a playback frame (your application is buggy and/or got xruns)")) {
            return;
        }
        if (msg.contains("warning: No playback frame available (your application is buggy and/or got xruns)")) {
            return;
        }
        if (msg.contains("warning: Auto-filling the buffer (your application is buggy and/or got xruns)")) {
            return;
        }
        // Speex warnings reach logcat through Log.d only, never Logger.
        if (msg.contains("speex  warning")) {

            Log.d("SipLogWriter", "write: replace2" + msg);
            return;
        }
        int rbLevel;
        // Native levels map 0 and 1 to 1, 2 to 2, and 3 and 4 to 4. Anything else, including
        // negative values, maps to 5, so a level 3 entry is logged at 4.
        switch (level) {
            case 0:
            case 1:
                rbLevel = 1;
                break;
            case 2:
                rbLevel = 2;
                break;

            case 3:
            case 4:
                rbLevel = 4;
                break;
            default:
                rbLevel = 5;
        }
        Logger.logAtLevel(rbLevel, "SipLogWriter", msg);
    }
}
