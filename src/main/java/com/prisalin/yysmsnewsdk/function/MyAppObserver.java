package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Receives the pjsua2 account and call callbacks that MyAccount and MyCall forward through
 * MyApp.observer.
 */
interface MyAppObserver {

    /**
     * 注册状态变化；expiration 为 0 表示注销
     */
    void notifyRegState(pjsip_status_code code, String reason, int expiration);

    /**
     * 来电
     */
    void notifyIncomingCall(MyCall call);

    /**
     * 通话状态变化
     */
    void notifyCallState(MyCall call);
}
