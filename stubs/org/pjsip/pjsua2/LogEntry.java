// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: one log line passed to LogWriter.write.
package org.pjsip.pjsua2;

public class LogEntry {
    private final int level;
    private final String msg;

    public LogEntry(int level, String msg) {
        this.level = level;
        this.msg = msg;
    }

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }
}
