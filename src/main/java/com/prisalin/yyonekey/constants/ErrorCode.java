/*
 * Maps auth result code strings to user-facing messages. Both onTokenFailed handlers in YYOneKey
 * scan values() for an equal code and pass the matching msg to onFailure.
 */
package com.prisalin.yyonekey.constants;

public enum ErrorCode {

    ERROR_CODE_600007("600007", "请检查并插入SIM卡后重试"),
    ERROR_CODE_600008("600008", "请打开移动数据后重试"),
    ERROR_CODE_600009("600009", "SIM卡异常,请重启设备或选择其他登录方式"),
    ERROR_CODE_600010("600010", "SIM卡异常,请重启设备或选择其他登录方式"),
    ERROR_CODE_105002("105002", "移动数据异常,请重置网络设置或选择其他登录方式"),
    /**
     * This message is also the fallback YYOneKey uses for unmatched codes that start with "6".
     */
    ERROR_CODE_500("500", "移动数据异常,请重置网络设置或选择其他登录方式"),
    ERROR_CODE_10100("10100", "无网络连接,请检查网络后重试"),
    ERROR_CODE_10101("10101", "无网络连接,请检查网络后重试"),
    ERROR_CODE_410004("410004", "无网络连接,请检查网络后重试"),
    ERROR_CODE_100004("100004", "无网络连接,请检查网络后重试"),
    ERROR_CODE_100003("100003", "无网络连接,请检查网络后重试"),
    ERROR_CODE_2("-2","无效数据流量,请重置网络设置或选择其他登录方式");
    private final String code;
    private final String msg;
     ErrorCode(String code, String msg) {
         this.code = code;
         this.msg = msg;
    }
    public String getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
}
