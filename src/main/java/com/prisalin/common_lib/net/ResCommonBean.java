/*
 * Generic response body with result and success flags, token, server public key, an encryption
 * flag, a result code and remark, typed data, lower API times, openid and a monitoring mobile
 * number. Each is a plain field with a getter and setter.
 */
package com.prisalin.common_lib.net;

public class ResCommonBean<T> {

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * result and success are separate fields; nothing here derives one from the other, and both
     * default to false when not set.
     */
    private boolean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private boolean success;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token; //返回token

    public boolean isGptFlag() {
        return gptFlag;
    }

    public void setGptFlag(boolean gptFlag) {
        this.gptFlag = gptFlag;
    }

    /**
     * A boolean here, while ResponseBean keeps its cipher flag as a String.
     */
    private boolean gptFlag;//是否加密标志

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    private String publicKey; //服务端公钥

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;    //处理结果标示


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    private String remark;  //返回信息


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Typed by T, the same T as the ResponseBean that holds this body.
     */
    private T data; //返回数据

    public String getApi_req_time() {
        return api_req_time;
    }

    public void setApi_req_time(String api_req_time) {
        this.api_req_time = api_req_time;
    }

    public String getApi_res_time() {
        return api_res_time;
    }

    public void setApi_res_time(String api_res_time) {
        this.api_res_time = api_res_time;
    }

    // 底层服务的请求、应答时间
    private String api_req_time;
    /**
     * Kept as Strings, matching ErrorBean's fields of the same name.
     */
    private String api_res_time;

    //openId
    private String openid;
    //接口监控用的收件人
    private String mobileNo;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
