/*
 * Makes sure the calling thread is registered with the shared pjsua Endpoint before it makes
 * native calls. If the endpoint reports the thread as unregistered, the method registers it under
 * the thread's name. funName only labels the log lines, and any exception is logged rather than
 * rethrown.
 */
package cn.evdelin.service.manager;

import cn.evdelin.service.Logger;

import org.pjsip.pjsua6.Endpoint;

/**
 * 功能描述： Jni的线程注册
 */
public class CheckPJThread {
    /**
     * 注册Jni线程
     */
    public static void checkPjThread(String funName) {
        try {
            Endpoint ep= SingleInstanceUtils.getInstance().getEndpoint();
            if (ep != null && !ep.libIsThreadRegistered()) {
                Logger.logWithThread("CheckPJThread","checkThread: thread NOT OK funName="+funName);
                ep.libRegisterThread(Thread.currentThread().getName());
            } else {
                Logger.logWithThread("CheckPJThread","checkThread: thread OK funName="+funName);
            }
        } catch (Exception e) {
            Logger.logWithThread("CheckPJThread","checkThread: libRegisterThread failed,funName="+funName+",error="+e);
        }
    }
}
