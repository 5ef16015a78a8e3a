/*
 * Holds the parsed reply to a login-secret request: status code, remark and result flag, plus
 * token, openid and publicKey strings. The nested Response is the type argument given to
 * YYSmsResponseBean. It is a plain holder with no logic, filled through its setters.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetLoginSecretRes extends YYSmsResponseBean<GetLoginSecretRes.Response> {

    public static class Response {

        private String code;
        private String token;
        private String openid;
        private String remark;
        /**
         * A primitive, so it reads false when never set, while the String fields stay null.
         */
        private boolean result;
        /**
         * Kept as the raw string received, with no parsing or format check.
         */
        private String publicKey;

        public String getCode() {
            return code;
        }

        public String getToken() {
            return token;
        }

        public String getOpenid() {
            return openid;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
