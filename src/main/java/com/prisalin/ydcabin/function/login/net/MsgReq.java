/*
 * Request wrapper whose Request bundles appId, captchaToken, empCode, from, mobileNo and smsToken
 * strings, each with a plain getter and setter.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class MsgReq extends RequestBean<MsgReq.Request>{

    public static class Request{
        private String appId;
        /**
         * Has the same name as the captchaToken in GetMoveVerifyCodeRes.Response and
         * CheckMoveVerifyCodeReq.Request, so the value can be carried over by calling the matching
         * getter and setter.
         */
        private String captchaToken;
        private String empCode;
        /**
         * All six fields start null and are stored unchanged; from is an ordinary field name here,
         * not a Java keyword.
         */
        private String from;
        private String mobileNo;
        private String smsToken;

        public String getAppId() {
            return appId;
        }

        public String getCaptchaToken() {
            return captchaToken;
        }

        public String getEmpCode() {
            return empCode;
        }

        public String getFrom() {
            return from;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getSmsToken() {
            return smsToken;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCaptchaToken(String captchaToken) {
            this.captchaToken = captchaToken;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setSmsToken(String smsToken) {
            this.smsToken = smsToken;
        }
    }
}
