/*
 * Receives direct-call events: state changes as new and old values, registration or login failure,
 * speaker and handsfree updates, peer answer, and call outcome.
 */
package com.prisalin.yysmsnewsdk.interfaze;

public interface YYCallStateCallback {
    void notifyCallStateChanged(int newState, int oldState);

    void registerFail(String msg);

    void loginFail(int code);

    void freshIpPing(String ip);

    void notifySpeakerChanged(String speaker);

    void notifyPeerAccept();

    void notifyHandfreeFlag(boolean handfree);

    //呼叫成功
    void callSuccess();

    void callFail(int callErrorCode, String msg);
}
