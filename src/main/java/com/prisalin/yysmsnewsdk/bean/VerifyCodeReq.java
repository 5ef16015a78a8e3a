/*
 * Collects the verification-code request parameters in a Request class passed as the type argument
 * of YYSmsRequestBean. On top of the shared app, device, login and user fields, it carries
 * codeType and a receiverMobile kept separate from mobile. The class stores values only; it checks
 * neither of the phone numbers nor the code type.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Description： 验证码接口请求参数bean
 */
public class VerifyCodeReq extends YYSmsRequestBean<VerifyCodeReq.Request> {

    /**
     * Flat holder; setters assign values and getters return them unchanged, and unset Strings stay
     * null.
     */
    public static class Request {
        private String appId;
        private String appVersion;
        /**
         * Free-text String; no allowed values are defined or checked here.
         */
        private String codeType;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        private int deviceType;
        private String loginName;
        private String mobile;
        /**
         * Held separately from mobile, so the two numbers can differ. Nothing here copies one into
         * the other or checks their format.
         */
        private String receiverMobile;
        private String user;
        private String userAgent;
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getCodeType() {
            return codeType;
        }

        public String getCompany() {
            return company;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        /**
         * The lowercase x keeps the derived JavaBeans property name equal to the field name
         * xForwardedFor.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setCodeType(String codeType) {
            this.codeType = codeType;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
