package com.prisalin.common_lib.net;

/**
 * 网络相关的常量
 */
public interface Const {

    /**
     * 防止频繁操作（点击），发送时间控制
     */
    long SEND_TIME = 3000;
    /**
     * api 错误 action
     */
    String ERROR_ACTION = "ydCommanderMonitor.v1.common.apiError";

    /**
     * 接口错误上送的固定appid
     */
    String ERROR_APP_ID = "YOUR_ERROR_APP_ID";
}
