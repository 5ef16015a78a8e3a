package cn.evdelin.service.manager;

/**
 * 功能描述：与上面的自定义回调一样，该回调为对呼叫状态更加细分的部分回调
 */
public interface IVCallPhoneListener extends IVCallCallListener {
    /**
     * 服务端更新STUN的回调
     */
    void onServiceUpdateStun();

    /**
     * 服务端更新编解码器的回调
     */
    void onServiceUpdateCodec();

    /**
     * 服务端要求上传日志的回调
     *
     * @param uploadUrl 上传地址
     */
    void onServiceUploadLog(String uploadUrl);

    /**
     * 服务端更新传输协议的回调
     * @param tcp 是否使用TCP
     */
    void onServiceUpdateTransportType(boolean tcp);

    /**
     * 注册结果的回调
     * @param code 注册状态码
     */
    void onRegistrationInner(int code);

    /**
     * 服务端更新ICE的回调
     */
    void onServiceUpdateIce();

    /**
     * 呼叫状态的细分回调
     *
     * @param callId 通话 ID
     * @param callState 通话状态码
     * @param statusCode 通话状态原因码
     */
    void onCallStatusDetail(int callId,int callState,int statusCode,String reason);
}
