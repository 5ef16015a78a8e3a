/*
 * Declares a request bean whose nested Request holds caller and device fields plus targetAccount,
 * transferMoney, targetCompany and targetUser, and binds Request as the type argument of
 * YYSmsRequestBean. Every field has a plain getter and setter with no validation. deviceType is an
 * int defaulting to 0, and every other field is a String that stays null until set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class GetBalanceTransferReq extends YYSmsRequestBean<GetBalanceTransferReq.Request> {
    public static class Request {

        private String company;
        private String user;
        private String appId;
        private String mobile;
        private String appVersion;
        /**
         * An int, as in ExpireParamReq, while DeleteSmsTemplateReq, DirectRelaseCallReq and
         * GetCallChannelReq use String for the same field name.
         */
        private int deviceType;
        private String deviceNo;
        private String devicePhoneType;
        private String userAgent;
        private String loginName;
        private String xForwardedFor;
        /**
         * targetAccount, targetCompany and targetUser are separate fields. Nothing here requires
         * any of them or checks that they name the same target.
         */
        private String targetAccount;
        /**
         * Kept as a String, so no sign, range or decimal check is made here: "-5", "0" and "abc"
         * are all stored unchanged. GetBalanceTransferRes.DataBean also declares transferMoney as
         * a String.
         */
        private String transferMoney;
        private String targetCompany;
        private String targetUser;

        public String getCompany() {
            return company;
        }

        public String getUser() {
            return user;
        }

        public String getAppId() {
            return appId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getLoginName() {
            return loginName;
        }

        /**
         * With a lowercase x after get, JavaBeans naming derives the property name xForwardedFor,
         * unlike ExpireParamReq's getXForwardedFor, which derives XForwardedFor.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public String getTargetAccount() {
            return targetAccount;
        }

        public String getTransferMoney() {
            return transferMoney;
        }

        public String getTargetCompany() {
            return targetCompany;
        }

        public String getTargetUser() {
            return targetUser;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        public void setTargetAccount(String targetAccount) {
            this.targetAccount = targetAccount;
        }

        public void setTransferMoney(String transferMoney) {
            this.transferMoney = transferMoney;
        }

        public void setTargetCompany(String targetCompany) {
            this.targetCompany = targetCompany;
        }

        public void setTargetUser(String targetUser) {
            this.targetUser = targetUser;
        }
    }
}
