/*
 * Generic response envelope: a success flag, an error code and message, a cipher marker and a
 * payload of type T, plus a header with status code, status message and private key. The class
 * only stores values. EncryptUtil.decrypt works on the same key names in raw JSON, replacing a
 * ciphered body string with the decrypted object.
 */
package com.prisalin.yysmsnewsdk.okhttp.base;

public class YYSmsResponseBean<T> {

    /**
     * 业务数据
     */
    private T body;

    /**
     * 错误码
     */
    private String errorcode;
    /**
     * 协议头信息
     */
    private HeadBean head;
    /**
     * 是否加密 true：加密 false：未加密
     */
    private String isCipher;
    /**
     * 提示语
     */
    private String msg;
    /**
     * 手机的公钥
     */
    private String publicKey;
    /**
     * 当前时间戳
     */
    private long req_time;
    /**
     * 请求是否成功的标志
     */
    private boolean success;

    public T getBody() {
        return body;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public HeadBean getHead() {
        return head;
    }

    /**
     * Kept as a String. EncryptUtil.decrypt treats only the exact text true as encrypted, so TRUE
     * or a missing value counts as plain.
     */
    public String getIsCipher() {
        return isCipher;
    }

    public String getMsg() {
        return msg;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public long getReq_time() {
        return req_time;
    }

    /**
     * A primitive, so it reads false when the mapper never sets it.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public void setIsCipher(String isCipher) {
        this.isCipher = isCipher;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setReq_time(long req_time) {
        this.req_time = req_time;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class HeadBean {

        private String privateKey;
        private String statusCode;
        private String statusMsg;

        /**
         * Sets status code and message only. privateKey takes no argument here and stays null
         * until setPrivateKey is called.
         */
        public HeadBean(String statusCode, String statusMsg) {
            this.statusCode = statusCode;
            this.statusMsg = statusMsg;
            this.privateKey = privateKey;
        }

        /**
         * No-argument constructor for reflective mappers and for setup through the setters.
         */
        public HeadBean() {
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }
    }

}
