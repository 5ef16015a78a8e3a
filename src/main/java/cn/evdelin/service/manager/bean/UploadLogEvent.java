/*
 * Carries a log file path that the constructor sets and getLogPath reads back.
 */
package cn.evdelin.service.manager.bean;

public class UploadLogEvent {
    public String logPath;

    public UploadLogEvent(String logPath) {
        this.logPath = logPath;
    }

    public String getLogPath() {
        return logPath;
    }
}
