/*
 * Outer response envelope: cipher flag, error code and message, success flag, response time, and a
 * ResCommonBean body sharing its type T.
 */
package com.prisalin.common_lib.net;

public class ResponseBean<T> {

    public String getIsCipher() {
        return isCipher;
    }

    public void setIsCipher(String isCipher) {
        this.isCipher = isCipher;
    }

    /**
     * A String, not a boolean, so callers compare its text.
     */
    private String isCipher;//是否加密标志

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    private String errorcode; //错误码

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg; //错误信息

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private boolean success; // 是否成功

    public long getRes_time() {
        return res_time;
    }

    public void setRes_time(long res_time) {
        this.res_time = res_time;
    }

    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long res_time; //应答时间

    public ResCommonBean<T> getBody() {
        return body;
    }

    public void setBody(ResCommonBean<T> body) {
        this.body = body;
    }

    /**
     * Null until setBody is called; no default is created.
     */
    private ResCommonBean<T> body;// 结果内容
}
