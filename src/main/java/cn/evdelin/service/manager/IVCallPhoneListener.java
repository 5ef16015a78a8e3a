package cn.evdelin.service.manager;

/**
 * 功能描述：与上面的自定义回调一样，该回调为对呼叫状态更加细分的部分回调
 */
public interface IVCallPhoneListener extends IVCallCallListener {
    /**
     * 呼叫开始回调
     */
    void onCallStarted();

    /**
     * 呼叫停止回调
     */
    void onCallStopped();

    /**
     * 呼叫过程中的信息回调
     *
     * @param phone 呼叫 中的电话号码
     */
    void onCallRinging(String phone);

    /**
     * 设置静音的回调
     * @param isMuteOn 设置是否静音，true为静音，false为非静音
     */
    void onMuteChanged(boolean isMuteOn);

    /**
     * 设置是否为通话保持状态的回调
     * @param code 设置是否为通话保持
     */
    void onHoldChanged(int code);

    /**
     * 呼叫接通的回调
     */
    void onCallAnswered();

    /**
     * 呼叫状态的细分回调
     *
     * @param regMsg 回调的注册信息
     * @param regCode 回调的注册码
     * @param status 对应的回调状态码
     */
    void onCallStatusDetail(int regMsg,int regCode,int status,String video_profile);
}
