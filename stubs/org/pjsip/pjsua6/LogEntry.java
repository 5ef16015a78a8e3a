// Stand-in for LogEntry of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). One log line handed to LogWriter.write.
package org.pjsip.pjsua6;

public class LogEntry {
    private final int level;
    private final String msg;
    private final String threadName;

    public LogEntry(int level, String msg) {
        this.level = level;
        this.msg = msg;
        this.threadName = Thread.currentThread().getName();
    }

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public String getThreadName() {
        return threadName;
    }
}
