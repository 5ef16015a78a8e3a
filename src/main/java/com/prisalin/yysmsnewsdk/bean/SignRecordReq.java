/*
 * Request model for querying a user's sign-for records, used as the payload type of
 * YYSmsRequestBean. Request combines account, app and device identity with the query filters
 * mailNo, mobile and receiverMobile and with paging through page and rows. Its accessors only
 * store and return values with no checks, so String fields stay null and int fields stay 0 until
 * set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 *
 * 用户签收记录
 */

public class SignRecordReq extends YYSmsRequestBean<SignRecordReq.Request> {

    /**
     * Payload for YYSmsRequestBean. No validation runs, so a caller can set page, rows or
     * deviceType to any int, including 0 or negative values.
     */
    public static class Request {

        private String appVersion;
        private String xForwardedFor;
        private String loginName;
        /**
         * A primitive int, so an unset device type reads as 0.
         */
        private int deviceType;
        private String deviceNo;
        private String userAgent;

        private String company;
        private String appId;

        /**
         * 运单号
         */
        private String mailNo;
        /**
         * mobile 是 String 手机号
         */
        private String mobile;
        /**
         * receiverMobile  是 String 收件人手机号
         */
        private String receiverMobile;

        /**
         * page and rows are primitive ints, so a request that never sets them carries 0 for both.
         */
        private int page;
        /**
         * With no bounds applied here, the range of rows accepted depends on whatever receives
         * this request.
         */
        private int rows;
        /**
         * user holds a different value from userId below; setting one does not set the other.
         */
        private String user;

        /**
         * A separate String from user, so either can be sent without the other.
         */
        private String userId;
        /**
         * A String, while deviceType above is an int; the two are set independently.
         */
        private String devicePhoneType;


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

        public String getMailNo() {
            return mailNo;
        }

        public String getMobile() {
            return mobile;
        }

        public int getPage() {
            return page;
        }

        public String getReceiverMobile() {
            return receiverMobile;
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

        public String getUserId() {
            return userId;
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

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
