// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: logging settings of the endpoint.
package org.pjsip.pjsua2;

public class LogConfig {
    private long level = 5;
    private long consoleLevel = 4;
    private LogWriter writer;

    public void setLevel(long value) {
        level = value;
    }

    public long getLevel() {
        return level;
    }

    public void setConsoleLevel(long value) {
        consoleLevel = value;
    }

    public long getConsoleLevel() {
        return consoleLevel;
    }

    public void setWriter(LogWriter value) {
        writer = value;
    }

    public LogWriter getWriter() {
        return writer;
    }
}
