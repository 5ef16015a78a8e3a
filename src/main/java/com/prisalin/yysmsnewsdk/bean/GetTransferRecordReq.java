/*
 * Holds the parameters of a transfer record query: GetTransferRecordReq binds the nested Request
 * class as YYSmsRequestBean's type argument. Request stores identity, device, month, year and
 * paging values through plain getters and setters. No value is checked or derived, so every field
 * carries exactly what the caller last set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Has no members of its own; it fixes the request type to Request.
 */
public class GetTransferRecordReq extends YYSmsRequestBean<GetTransferRecordReq.Request>{

    /**
     * Compared with GetStatisticsReq.Request, this holder has no xForwardedFor and no sendMode
     * field, and stores deviceType as an int.
     */
    public static class Request {

        /**业务标识*/
        private String appId;

        private String user;

        /**分公司代码*/
        private String company;

        private String appVersion;

        private String loginName;

        /**
         * deviceType is a primitive int here, so it reads 0 when unset, whereas the other request
         * classes keep it as a nullable String; values copied between them must be converted.
         */
        private int deviceType;

        /**device_phone_type*/
        private String devicePhoneType;

        /**mobile*/
        private String mobile;

        private String deviceNo;

        /**userAgent*/
        private String userAgent;

        /**
         * month and year are unparsed strings with no range check, kept exactly as the caller sets
         * them.
         */
        private String month;

        private String year;

        /**
         * page and rows default to 0 when their setters are never called, since they are primitive
         * ints.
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

        public int getPage() {
            return page;
        }

        public int getRows() {
            return rows;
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

        public void setPage(int page) {
            this.page = page;
        }

        public void setRows(int rows) {
            this.rows = rows;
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
    }
}
