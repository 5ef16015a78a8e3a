/*
 * Callbacks the app passes to IVCallManager.setPhoneListener to hear about registration, incoming
 * calls, call state, messages, log upload results, errors and log text.
 */
package cn.evdelin.service.manager;

/**
 * 功能描述： VCall 电话状态自定义回调
 */

public interface IVCallCallListener {

    /**
     * 注册回调
     * @param regCode
     */
    void onRegistration(int regCode);


    void onIncomingCall(int callId);

    /**
     * 收到呼叫回调
     * @param callerUrl
     * @param callId
     */
    void onIncomingCall(String callerUrl, int callId);

    void onCallState(String occId,int callState, int statusCode,String reason);

    void onMessage(String msg);

    void onUploadLogResult(String url,int result);

    void onError(int error,String errorMsg);

    void onLog(String msg);

}
