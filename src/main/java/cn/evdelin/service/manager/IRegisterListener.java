package cn.evdelin.service.manager;

/**
 * 功能描述：自定义的 账号状态监听 回调
 */

public interface IRegisterListener {
    /**
     * @param code 代表注册的状态
     */
    void onRegisterResult(int code);
}
