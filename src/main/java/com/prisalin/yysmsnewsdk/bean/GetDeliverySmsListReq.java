/*
 * Holds the request for a paged list of delivery SMS records, binding YYSmsRequestBean to the
 * nested Request. Besides app, device and user identity, it holds a time window (beginTm, endTm),
 * a free-text condition, and paging values (page, rows). No field is validated, and the class does
 * not check that the window or the paging values are consistent. The three int fields default to 0
 * until their setters are called.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class GetDeliverySmsListReq extends YYSmsRequestBean<GetDeliverySmsListReq.Request> {
    /**
     * Static nested data holder; its setters have no side effects, so they can be called in any
     * order.
     */
    public static class Request {
        private String appId;
        private String appVersion;
        /**
         * Stored as a String with no format or ordering check; a beginTm later than endTm is kept
         * as given.
         */
        private String beginTm;
        private String company;
        /**
         * Free text, stored as given; null and empty are both allowed.
         */
        private String condition;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * Primitive int, 0 until setDeviceType is called.
         */
        private int deviceType;
        /**
         * End of the time window; it is not compared with beginTm anywhere in this class.
         */
        private String endTm;
        private String loginName;
        private String mobile;
        /**
         * Primitive int with no lower bound; if setPage is never called it stays 0.
         */
        private int page;
        /**
         * Page size as an int; 0 and negative values are stored unchanged, and rows is not checked
         * against page.
         */
        private int rows;
        private String user;
        private String userAgent;
        /**
         * Stored value only, with the same lowercase-x accessors as in the other request beans.
         */
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBeginTm() {
            return beginTm;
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

        public int getDeviceType() {
            return deviceType;
        }

        public String getEndTm() {
            return endTm;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Returns the stored page, 0 by default, with no adjustment between zero-based and
         * one-based counting.
         */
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

        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBeginTm(String beginTm) {
            this.beginTm = beginTm;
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

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setEndTm(String endTm) {
            this.endTm = endTm;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Accepts any int, including 0 and negative values.
         */
        public void setPage(int page) {
            this.page = page;
        }

        /**
         * Accepts any int, including 0 and negative values.
         */
        public void setRows(int rows) {
            this.rows = rows;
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
