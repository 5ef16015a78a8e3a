/*
 * Carries the request parameters for the message-count statistics call in a Request class that is
 * passed as the type argument of YYSmsRequestBean. The fields cover app and device identity, login
 * and user details, a mobile number, a send mode, and a year and month kept as strings. The class
 * only stores and returns values and checks none of them. Fields left unset stay null, and
 * deviceType stays 0.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Description： 统计短信条数接口请求bean
 */
public class StatisticsTotalReq extends YYSmsRequestBean<StatisticsTotalReq.Request> {

    /**
     * Flat parameter holder; each field has one getter and one setter that copy the value
     * unchanged.
     */
    public static class Request {
        private String appId;
        private String appVersion;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * Primitive int, so an unset device type reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int deviceType;
        private String loginName;
        private String mobile;
        /**
         * Month and year are Strings with no format or range check, so values such as "13" or ""
         * are stored as given.
         */
        private String month;
        /**
         * String here, unlike the int sendMode in SmsReplyListRes.DataBean.
         */
        private String sendMode;
        private String user;
        private String userAgent;
        private String xForwardedFor;
        private String year;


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

        public String getMonth() {
            return month;
        }

        public String getSendMode() {
            return sendMode;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getYear() {
            return year;
        }

        /**
         * The lowercase x after get keeps the JavaBeans property name equal to the field name
         * xForwardedFor. Renaming this getter to getXForwardedFor would change that derived
         * property name to XForwardedFor.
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

        public void setMonth(String month) {
            this.month = month;
        }

        public void setSendMode(String sendMode) {
            this.sendMode = sendMode;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
