/*
 * Turns log calls into "tag:message" strings and forwards them to an IOnLogInterface set through
 * setLogInterface. Until one is set, every call is dropped. A null tag or message becomes an empty
 * string, so a null tag with message x gives ":x". The methods differ only in the level and the
 * two flags they pass to onLogEvent. logWithThread, logException and logMessage send Log.DEBUG,
 * while logAtLevel sends the caller's level.
 */
package cn.evdelin.service;

import android.util.Log;

import cn.evdelin.service.manager.IOnLogInterface;

import org.jetbrains.annotations.Nullable;

public class DefaultLoggerDelegate implements Logger.LoggerDelegate{
    public IOnLogInterface logInterface;
    @Override
    public void logWithThread(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "" : message;
        String logInfo = tag.concat(":").concat(message);
        if (logInterface != null) {
            String threadName = Thread.currentThread().getName();
            // Suffix example: tag T and message m on the main thread give T:m_threadName=main.
            logInfo += "_" + "threadName=" + threadName;
            logInterface.onLogEvent(Log.DEBUG, logInfo, false, false);
        }
    }

    @Override
    public void logException(String tag, String message, Throwable exception) {
        // The exception text is appended with no separator, so tag T, message m and a null
        // exception give T:mexception = null. A null getMessage() adds nothing.
        String exceptionMessage = (exception == null) ? "exception = null" : exception.getMessage();
        tag = tag == null ? "" : tag;
        message = message == null ? "" : message;
        exceptionMessage = exceptionMessage == null ? "" : exceptionMessage;
        String logInfo = tag.concat(":").concat(message).concat(exceptionMessage);
        if (logInterface != null) {
            logInterface.onLogEvent(Log.DEBUG, logInfo, true, false);
        }
    }

    @Override
    public void logMessage(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "" : message;
        String logInfo = tag.concat(":").concat(message);
        if (logInterface != null) {
            logInterface.onLogEvent(Log.DEBUG, logInfo, true, false);
        }
    }

    @Override
    public void logAtLevel(int logLevel, @Nullable String tag, @Nullable String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "" : message;
        String logInfo = tag.concat(":").concat(message);
        if (logInterface != null) {
            logInterface.onLogEvent(logLevel, logInfo, false, true);
        }
    }

    @Override
    public void setLogInterface(IOnLogInterface logInterface) {
        this.logInterface = logInterface;
    }
}
