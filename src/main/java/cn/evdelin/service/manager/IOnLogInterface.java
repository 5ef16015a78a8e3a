package cn.evdelin.service.manager;

/**
 * 功能描述： 底层日志回调
 */
public interface IOnLogInterface {
    /**
     * @param level 日志的级别
     * @param msg 日志的正文
     */
    void onLogEvent(int level, String msg, boolean isErrorLog, boolean isCallLog);
}
