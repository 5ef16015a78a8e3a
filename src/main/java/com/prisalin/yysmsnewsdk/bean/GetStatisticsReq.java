/*
 * Carries the parameters of a statistics query: GetStatisticsReq binds the nested Request class as
 * YYSmsRequestBean's type argument. Request holds the caller and device identity fields plus
 * month, year, sendMode and paging values. Every field is set and read through a plain setter and
 * getter with no checking or conversion, so each value is passed on exactly as the caller stored
 * it, null included.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Has no members of its own; it exists to fix the request type to Request.
 */
public class GetStatisticsReq extends YYSmsRequestBean<GetStatisticsReq.Request>{

    /**
     * Shares its identity and device fields with GetSmsTemplateReq.Request, but replaces
     * fuzzySearch and templateType with month, year and sendMode.
     */
    public static class Request {

        /**业务标识*/
        private String appId;

        private String user;

        /**分公司代码*/
        private String company;

        private String appVersion;

        private String loginName;

        private String deviceType;

        /**device_phone_type*/
        private String devicePhoneType;

        /**mobile*/
        private String mobile;

        private String deviceNo;

        /**userAgent*/
        private String userAgent;

        /**登录 ip*/
        private String xForwardedFor;


        /**
         * month and year are strings, so their format, such as leading zeros, is whatever the
         * caller supplies; nothing here parses or range-checks them.
         */
        private String month;

        private String year;

        /**
         * sendMode is passed through as given, with no check against any set of allowed values.
         */
        private String sendMode;

        /**
         * page and rows default to 0 when never set, because they are primitive ints.
         */
        private int page;

        private int rows;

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

        public String getDeviceType() {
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

        public int getPage() {
            return page;
        }

        public int getRows() {
            return rows;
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

        public void setDeviceType(String deviceType) {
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

        public void setPage(int page) {
            this.page = page;
        }

        public void setRows(int rows) {
            this.rows = rows;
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
