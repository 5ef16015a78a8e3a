/*
 * Sends each pjsip log entry to SipCoreUtils.log at level 4 under the tag "pjsip", and also prints
 * it to standard output.
 */
package com.prisalin.yysmsnewsdk.function;

import com.prisalin.yysmsnewsdk.utils.SipCoreUtils;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

class MyLogWriter extends LogWriter {

    public MyLogWriter() {

    }

    @Override
    public void write(LogEntry entry) {
        String msg = entry.getMsg();
        SipCoreUtils.log(4, "pjsip", msg);
        System.out.println(msg);
    }

}
