/*
 * Generic response envelope that fastjson fills through its setters, with the typed payload in
 * body. It implements IResponse by delegating success, errorCode and msg to the plain getters, so
 * SimpleNet can choose between success and failure without knowing T.
 */
package com.prisalin.ydsimplehttp.bean;

import java.io.Serializable;

public class ResponseBean<T> implements Serializable, IResponse {

    private long resTime;
    private T body;
    private String msg;
    private String errorcode;
    /**
     * Kept as the raw string from the response; nothing shown interprets it.
     */
    private String isCipher;
    private boolean success;

    public long getResTime() {
        return resTime;
    }

    public void setResTime(long resTime) {
        this.resTime = resTime;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getIsCipher() {
        return isCipher;
    }

    public void setIsCipher(String isCipher) {
        this.isCipher = isCipher;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * SimpleNet treats false here as a business failure and reports errorcode and msg, even when
     * the HTTP status was 200.
     */
    @Override
    public boolean success() {
        return isSuccess();
    }

    @Override
    public String errorCode() {
        return getErrorcode();
    }

    @Override
    public String msg() {
        return getMsg();
    }

    @Override
    public String toString() {
        return "ResponseBean{" +
                "res_time=" + resTime +
                ", body=" + body +
                ", msg='" + msg + '\'' +
                ", errorcode='" + errorcode + '\'' +
                ", isCipher='" + isCipher + '\'' +
                ", success=" + success +
                '}';
    }
}
