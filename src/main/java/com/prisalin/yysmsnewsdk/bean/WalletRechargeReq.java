/*
 * Gathers the parameters for the wallet recharge call in a Request class passed as the type
 * argument of YYSmsRequestBean. It extends the field set of TcRechargeReq.Request with
 * rechargeMoney, signBillNo and wxAppId, while keeping paymentType and tcId. Each field is stored
 * and returned as given, with no parsing or validation, and the amount in particular stays text.
 * Unset Strings are null and deviceType defaults to 0.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Description： 充值接口请求bean
 */
public class WalletRechargeReq  extends YYSmsRequestBean<WalletRechargeReq.Request>{

    /**
     * Flat holder of fifteen String fields and one int. Each setter assigns its argument and each
     * getter returns it unchanged.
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
        private String paymentType;
        /**
         * The amount is kept as a String, so nothing here parses it, limits its scale, or rejects
         * negative, empty or non-numeric text. Any numeric handling must happen before the value
         * is set or after it is read.
         */
        private String rechargeMoney;
        /**
         * Free-text String, null until set; this class does not require it alongside any other
         * field.
         */
        private String signBillNo;
        private String tcId;
        private String user;
        private String userAgent;
        /**
         * Stored apart from appId, so the two identifiers are independent and either may be null.
         */
        private String wxAppId;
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

        public String getRechargeMoney() {
            return rechargeMoney;
        }

        public String getSignBillNo() {
            return signBillNo;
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

        public String getWxAppId() {
            return wxAppId;
        }

        /**
         * Named with a lowercase x so that the JavaBeans property derived from this getter is
         * xForwardedFor, matching the field.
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

        public void setRechargeMoney(String rechargeMoney) {
            this.rechargeMoney = rechargeMoney;
        }

        public void setSignBillNo(String signBillNo) {
            this.signBillNo = signBillNo;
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

        public void setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
