/*
 * Carries the parameters of an SMS list query as mutable fields. SmsListReq binds the generic
 * YYSmsRequestBean payload type to the nested Request, which a caller fills through setters. The
 * fields cover the calling app and device, the account, a date range and paging. No setter
 * validates or normalises its input.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class SmsListReq extends YYSmsRequestBean<SmsListReq.Request> {

    public static class Request {

        private String appId;
        private String appVersion;
        private String company;
        private String condition;
        private String deviceNo;
        private String devicePhoneType;
        private String deviceType;
        /**
         * The dates are plain Strings with no format check, and nothing checks that startDate
         * comes before endDate. The accepted pattern is whatever the receiver of the request
         * understands.
         */
        private String endDate;
        private String loginName;
        private String mobile;
        /**
         * page and rows are primitives that default to 0 when never set, so an unset page or page
         * size cannot be told apart from an explicit 0.
         */
        private int page;
        /**
         * queryCriteria and condition are separate free-form strings; nothing here combines them
         * or checks them against each other.
         */
        private String queryCriteria;
        private String queryDate;
        private int rows;
        private String startDate;
        private String user;
        private String userAgent;
        /**
         * The accessors are getxForwardedFor and setxForwardedFor, with a lower-case x that
         * matches the field name. Callers must use these exact names.
         */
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

        public String getCondition() {
            return condition;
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

        public String getEndDate() {
            return endDate;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public int getPage() {
            return page;
        }

        public String getQueryCriteria() {
            return queryCriteria;
        }

        public String getQueryDate() {
            return queryDate;
        }

        public int getRows() {
            return rows;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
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

        public void setCondition(String condition) {
            this.condition = condition;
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

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setQueryCriteria(String queryCriteria) {
            this.queryCriteria = queryCriteria;
        }

        public void setQueryDate(String queryDate) {
            this.queryDate = queryDate;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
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
