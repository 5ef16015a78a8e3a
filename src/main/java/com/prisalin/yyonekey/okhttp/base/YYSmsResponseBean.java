/*
 * Holds a response envelope: a success flag, a code and remark string, and a payload of type T,
 * each with a plain getter and setter.
 */
package com.prisalin.yyonekey.okhttp.base;

public class YYSmsResponseBean<T> {
    /**
     * Defaults to false, so a response that never sets it reads as failed.
     */
    private boolean result;
    private String code;
    private String remark;
    private T data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
