/*
 * Generic request envelope that wraps a business payload of type T with an action, app id, token,
 * key material, a timestamp, a protocol version and a nested header block. It only holds values
 * through getters and setters. The accessors call the payload body while the field is named data,
 * so a field-based mapper such as Gson writes it under the key data.
 */
package com.prisalin.yysmsnewsdk.okhttp.base;

public class YYSmsRequestBean<T> {

    /**
     * 请求action语义，即用户行为
     */
    private String action;
    /**
     * 应用id
     */
    private String appid;
    /**
     * 业务数据
     */
    private T data;
    /**
     * 协议头信息
     */
    private HeadBean head;
    /**
     * 预留字段
     */
    private String option;
    /**
     * 手机的公钥
     */
    private String publicKey;
    /**
     * 请求时间戳
     */
    private long req_time;
    /**
     * 预留字段
     */
    private String reservedField;
    /**
     * 用户登陆凭证
     */
    private String token;
    /**
     * 当前协议版本号
     */
    private String version = "V1.0";

    public String getAction() {
        return action;
    }

    public String getAppid() {
        return appid;
    }

    /**
     * Returns the data field; there is no separate body field.
     */
    public T getBody() {
        return data;
    }

    /**
     * There is no setter for head, so it stays null unless a mapper writes the field directly.
     */
    public HeadBean getHead() {
        return head;
    }

    public String getOption() {
        return option;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /**
     * Held as a long here, while HeadBean.reqtime is a String.
     */
    public long getReq_time() {
        return req_time;
    }

    public String getReservedField() {
        return reservedField;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Takes any Object and casts it to T without a check; because of erasure, a wrong type only
     * fails later, where a caller uses getBody as T.
     */
    public void setBody(Object body) {
        this.data = (T) body;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setReq_time(long req_time) {
        this.req_time = req_time;
    }

    public void setReservedField(String reservedField) {
        this.reservedField = reservedField;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Header block carried inside the request. Every value is a String, the request time included.
     * It holds a private key next to the public key, token, network and user agent.
     */
    public static class HeadBean {

        private String network;

        private String privateKey;

        private String publicKey;

        private String reqtime;

        private String token;

        private String useragent;

        public String getNetwork() {
            return network;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getReqtime() {
            return reqtime;
        }

        public String getToken() {
            return token;
        }

        public String getUseragent() {
            return useragent;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setReqtime(String reqtime) {
            this.reqtime = reqtime;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUseragent(String useragent) {
            this.useragent = useragent;
        }
    }
}
