/*
 * Carries the parameters of a call-statistics query as a mutable bean; CallStatisticsReq binds the
 * nested Request as the type argument of YYSmsRequestBean. Request shares most identity and device
 * fields with the call-records request. It adds ver and source and drops loginName, fuzzySearch
 * and both dates. Here page and rows are strings rather than ints. Values pass through the setters
 * and getters untouched and default only to null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class CallStatisticsReq extends YYSmsRequestBean<CallStatisticsReq.Request> {

    public static class Request{
        private String appId;
        private String appVersion;
        private String company;
        private String devicePhoneType;
        private String deviceNo;
        private String deviceType;
        private String xForwardedFor;
        private String userAgent;
        private String user;
        private String mobile;
        private String condition;
        /**
         * The paging values are strings, so no numeric range is enforced: null, an empty string or
         * text like "abc" is stored as is. For page 2 of 20 rows, a caller passes "2" and "20",
         * and whoever reads them must convert them to numbers.
         */
        private String page;
        private String rows;
        private String recordType;
        /**
         * ver and source have no counterpart in the call-records request; source is a string here
         * but an int in the token request.
         */
        private String ver;
        private String source;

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

        public String getMobile() {
            return mobile;
        }

        public String getPage() {
            return page;
        }

        public String getRecordType() {
            return recordType;
        }

        public String getRows() {
            return rows;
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

        public String getVer() {
            return ver;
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

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        /**
         * getSource sits apart from the other getters but reads the same field setSource writes;
         * member order has no effect on behaviour.
         */
        public String getSource() {
            return source;
        }
    }
}
