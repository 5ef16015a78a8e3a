/*
 * Carries the parameters of the fee-statistics total query: caller, device and login
 * identification strings plus a year and month. Its fields match GetFeeStatisticsReq.Request
 * except that page and rows are absent, so no paging values are sent. The nested Request is the
 * type argument given to YYSmsRequestBean. It is filled only through its setters, and no field is
 * validated or given a default.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Only binds Request as the type argument of YYSmsRequestBean and declares nothing else.
 */
public class GetFeeStatisticsTotalReq extends YYSmsRequestBean<GetFeeStatisticsTotalReq.Request> {

    public static class Request {

        private String company;
        private String userAgent;
        private String appVersion;
        private String mobile;
        private String deviceNo;
        private String appId;
        /**
         * Month and year are plain strings; this class imposes no format or range on them.
         */
        private String month;
        /**
         * An int, so it reads 0 if never set, whereas the String fields stay null.
         * GetLoginSecretReq holds the same name as a String.
         */
        private int deviceType;
        private String xForwardedFor;
        private String devicePhoneType;
        private String loginName;
        private String year;
        private String user;

        public String getCompany() {
            return company;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getAppId() {
            return appId;
        }

        public String getMonth() {
            return month;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getYear() {
            return year;
        }

        public String getUser() {
            return user;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
