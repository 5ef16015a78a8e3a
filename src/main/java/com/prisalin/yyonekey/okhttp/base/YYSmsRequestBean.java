/*
 * Holds a generic request envelope. It has caller identity fields (action, appid, publicKey,
 * token), a version preset to "V1.0", a request time, option and reserved strings, a payload of
 * type T and a head object. The payload lives in the field data but is read and written only
 * through getBody and setBody. head has only a getter, so nothing in this class assigns it.
 */
package com.prisalin.yyonekey.okhttp.base;

public class YYSmsRequestBean<T> {

    private String action;
    private String appid;
    private String publicKey;
    private String token;
    private String version = "V1.0";
    private long req_time;
    private String option;
    private String reservedField;
    private T data;
    private HeadBean head;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getReq_time() {
        return req_time;
    }

    public void setReq_time(long req_time) {
        this.req_time = req_time;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getReservedField() {
        return reservedField;
    }

    public void setReservedField(String reservedField) {
        this.reservedField = reservedField;
    }

    public T getBody() {
        return data;
    }

    /**
     * Takes Object and casts it to T unchecked; with erasure nothing is checked here, so a payload
     * of the wrong type fails only later, with ClassCastException where a caller uses it as T.
     */
    public void setBody(Object data) {
        this.data = (T) data;
    }

    public HeadBean getHead() {
        return head;
    }

    public static class HeadBean {}
}
