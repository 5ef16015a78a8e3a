/*
 * Generic request envelope holding an action name, app ID, version strings, token, request time,
 * signature fields and a typed data payload. All are set through setters except appid, which
 * defaults to Config's APP_KEY value.
 */
package com.prisalin.common_lib.net;

import com.prisalin.common_lib.config.Config;

/**
 * 请求参数类
 */
public class RequestBean<T> {

    private String action;   //请求key
    /**
     * Evaluated for each new instance, so a Config change applies to beans created afterwards;
     * setAppid overrides it.
     */
    private String appid = Config.getConfig("APP_KEY");     //请求appid
    private T data; //请求参数整体内容
    private String option;  //客户端使用option

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    private String appver;   //客户端版本号; APP版本号/SDK版本号

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String version;  //接口版本号

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getData() {
        return data;
    }

    /**
     * Takes any Object and casts to T without a check, so a mismatch only shows up where the
     * result of getData is used as T.
     */
    public void setData(Object data) {
        this.data = (T) data;
    }

    public String getReservedField() {
        return reservedField;
    }

    public void setReservedField(String reservedField) {
        this.reservedField = reservedField;
    }

    private String reservedField; //保留字段

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token; //用户token（token可选）

    public long getReq_time() {
        return req_time;
    }

    public void setReq_time(long req_time) {
        this.req_time = req_time;
    }

    /**
     * Primitive, so an unset request time reads as 0.
     */
    private long req_time; //请求时间

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Filled by the caller; nothing here computes or verifies it.
     */
    private String sign;   //签名字段

    public String getSign_method() {
        return sign_method;
    }

    public void setSign_method(String sign_method) {
        this.sign_method = sign_method;
    }

    private String sign_method; //签名类型

}
