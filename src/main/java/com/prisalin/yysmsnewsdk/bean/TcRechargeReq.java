/*
 * Collects the parameters for the recharge call in a Request class used as the type argument of
 * YYSmsRequestBean. Besides the app, device, login and user identity fields shared with the other
 * request beans, it adds paymentType and tcId. Values are stored exactly as passed and nothing is
 * validated. Unset Strings stay null and deviceType stays 0.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Description： 充值接口-请求bean
 */
public class TcRechargeReq extends YYSmsRequestBean<TcRechargeReq.Request>{

    /**
     * Flat parameter holder; each setter assigns its argument and each getter returns the stored
     * field.
     */
    public static class Request {
        private String appId;
        private String appVersion;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        private int deviceType;
        private String loginName;
        private String mobile;
        /**
         * Kept as free text; this class does not restrict paymentType to any set of values.
         */
        private String paymentType;
        /**
         * String identifier with no format check; null when never set.
         */
        private String tcId;
        private String user;
        private String userAgent;
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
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

        public String getPaymentType() {
            return paymentType;
        }

        public String getTcId() {
            return tcId;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        /**
         * The get prefix followed by a lowercase x gives the JavaBeans property name
         * xForwardedFor, which matches the field name.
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

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public void setTcId(String tcId) {
            this.tcId = tcId;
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
