/*
 * Carries the parameters of a fee-statistics query. These are caller, device and login
 * identification strings, a year and month, and the paging values page and rows. The nested
 * Request is the type argument given to YYSmsRequestBean, and it is filled through its setters
 * before use. Nothing here validates, trims or defaults a value, so the object holds exactly what
 * the caller set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Only binds Request as the type argument of YYSmsRequestBean and adds no members of its own.
 */
public class GetFeeStatisticsReq extends YYSmsRequestBean<GetFeeStatisticsReq.Request>{

    public static class Request {

        private String company;
        private String userAgent;
        private String appVersion;
        private String mobile;
        /**
         * Page number to fetch. As an int it reads 0 if never set, while the String fields stay
         * null.
         */
        private int page;
        /**
         * Number of rows per page, read together with page. It is also 0 when unset, so callers
         * must set both to get a meaningful page.
         */
        private int rows;
        private String deviceNo;
        private String appId;
        /**
         * Month and year are free-form strings; this class imposes no format or range on them.
         */
        private String month;
        /**
         * An int here, while GetLoginSecretReq keeps deviceType as a String, so values copied
         * between those requests need conversion.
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

        public int getPage() {
            return page;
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

        /**
         * The accessor keeps the lowercase x of the field name: getxForwardedFor, not
         * getXForwardedFor.
         */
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

        public void setPage(int page) {
            this.page = page;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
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
