/*
 * Plain data holder for the call-record request: AICallRecordReq binds the shared request base
 * type to its nested Request. Request carries the caller's client and account fields, the paging
 * values page and rows, and a list of ReqBean entries, each pairing a mailNo with a
 * receiverMobile. A caller fills Request through its setters and attaches the entry list with
 * setReq. Nothing here validates values or needs the calls in any order.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * @desc AI语音通话记录查询
 */
public class AICallRecordReq extends YYSmsRequestBean<AICallRecordReq.Request> {


    /**
     * Unset fields keep Java defaults: null for the String and List fields, and 0 for deviceType,
     * page and rows.
     */
    public static class Request {

        private String appId;
        private String appVersion;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        private int deviceType;
        private String loginName;
        private String mobile;
        /**
         * page and rows are plain ints with no range check, so zero or negative values are stored
         * unchanged.
         */
        private int page;
        private int rows;
        private String user;
        private String userAgent;
        private String xForwardedFor;
        /**
         * req is held by reference. setReq keeps the caller's list and getReq hands back that same
         * object, so changing the list after setting it also changes this request.
         */
        private List<ReqBean> req;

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

        /**
         * The lowercase x after get matches the field name xForwardedFor, so rename the getter and
         * setter together to keep the pair consistent.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public List<ReqBean> getReq() {
            return req;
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

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Each ReqBean is one list entry holding a mailNo and a receiverMobile. Neither is
         * validated, and either may stay null.
         */
        public static class ReqBean {

            private String mailNo;
            private String receiverMobile;

            public String getMailNo() {
                return mailNo;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }
        }
    }
}
