/*
 * Wraps LoggerCore's debug, info, warn and error calls behind a shared instance with an on/off
 * switch. Each logging method checks enabled first. When it is true, the method passes the
 * message, plus the caller's tag for the Tagged variants, together with LogConfig.INSTANCE's
 * console handler. When it is false, the call does nothing.
 */
package com.prisalin.log;

import com.prisalin.log.core.LoggerCore;

public class LogUtils {
    /**
     * Package name of this class including the trailing dot, here "com.prisalin.log.". This is
     * everything up to and including the last '.'.
     */
    public final static String packagePrefix = LogUtils.class.getName().substring(0, LogUtils.class.getName().lastIndexOf('.') + 1);

    public static volatile LogUtils instance;
    // 默认开启日志
    public boolean enabled  = true;

    /**
     * getTag returns this value, or an empty string if it is set to null, but the untagged log
     * methods do not pass it to LoggerCore.
     */
    public  String tag = "yd_log";

    public LogUtils(){

    }

    /**
     * Double-checked locking: the unlocked null check skips the lock once the object exists, and
     * the check inside the lock stops two threads from each constructing one.
     */
    public static LogUtils getInstance(){
        if (null == instance){
            synchronized (LogUtils.class){
                if (null == instance){
                    instance =  new LogUtils();
                }
            }
        }
        return instance;
    }

    public void debug(String msg) {
        if(enabled == true)
            LoggerCore.debug(msg, LogConfig.INSTANCE.getConsoleHandler());
    }
    public void debugTagged(String tag, String msg){
        if(enabled == true)
            LoggerCore.debug(msg, tag, LogConfig.INSTANCE.getConsoleHandler());
    }

    public void info(String msg) {
        if(enabled == true)
            LoggerCore.info(msg, LogConfig.INSTANCE.getConsoleHandler());
    }
    public void infoTagged(String tag, String msg){
        if(enabled == true)
            LoggerCore.info(msg, tag, LogConfig.INSTANCE.getConsoleHandler());
    }

    public String getTag() {
        return tag == null?"":tag;
    }

    public void error(String msg) {
        if(enabled == true)
            LoggerCore.error(msg, LogConfig.INSTANCE.getConsoleHandler());
    }
    public void errorTagged(String tag, String msg){
        if(enabled == true)
            LoggerCore.error(msg, tag, LogConfig.INSTANCE.getConsoleHandler());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public void warnTagged(String tag, String msg){
        if(enabled == true)
            LoggerCore.warn(msg, tag, LogConfig.INSTANCE.getConsoleHandler());
    }
}
