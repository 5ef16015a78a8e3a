// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: receiver of the log lines of the library.
package org.pjsip.pjsua2;

public class LogWriter {
    public void write(LogEntry entry) {
    }
}
