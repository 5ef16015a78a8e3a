// Stand-in for LogWriter of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Receives the stack's log lines; subclasses override write.
package org.pjsip.pjsua6;

public class LogWriter {
    public void write(LogEntry entry) {
    }
}
