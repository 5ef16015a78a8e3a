/*
 * Static logging facade: each static method forwards to the delegate of a single Logger, which the
 * JVM creates when SingletonHolder is first used. The delegate starts as a DefaultLoggerDelegate
 * and is a public field, so it can be replaced. Its log interface has to be set through
 * SingletonHolder.instance.delegate, because no static method exposes setLogInterface.
 */
package cn.evdelin.service;

import cn.evdelin.service.manager.IOnLogInterface;

public class Logger {
    public static class SingletonHolder {
        public static final Logger instance = new Logger();
    }
    public LoggerDelegate delegate;

    private Logger() {
        delegate = new DefaultLoggerDelegate();
    }
    public static void logWithThread(String tag, String message) {
        SingletonHolder.instance.delegate.logWithThread(tag, message);
    }

    public static void logAtLevel(int logLevel, String tag, String message) {
        SingletonHolder.instance.delegate.logAtLevel(logLevel, tag, message);
    }

    public static void logMessage(String tag, String message) {
        SingletonHolder.instance.delegate.logMessage(tag, message);
    }

    public static void logException(String tag, String message, Throwable exception) {
        SingletonHolder.instance.delegate.logException(tag, message, exception);
    }

    public interface LoggerDelegate {
        void logWithThread(String tag, String message);
        void logException(String tag, String message, Throwable exception);
        void logMessage(String tag, String message);
        void logAtLevel(int logLevel, String tag, String message);
        void setLogInterface(IOnLogInterface logInterface);
    }
}
