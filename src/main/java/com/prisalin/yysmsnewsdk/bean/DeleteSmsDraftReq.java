/*
 * Holds request data for YYSmsRequestBean, with the nested Request class as its type argument.
 * Request names one draft by a single batchId String, alongside app, device, account and
 * forwarding details. Unlike the other request beans here, it holds deviceType as an int. Fields
 * are filled through setters without checks, unset Strings stay null and deviceType stays 0.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class DeleteSmsDraftReq extends YYSmsRequestBean<DeleteSmsDraftReq.Request> {


    /**
     * 业务需要传递的数据
     */
    public static class Request {
        private String appId;
        private String appVersion;
        /**
         * A single String, not a list, so one Request names one batch.
         */
        private String batchId;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * An int, where DayCallCountReq and the pending and delayed SMS requests use a String.
         * Callers must pass a number here, and 0 is the value when never set.
         */
        private int deviceType;
        private String loginName;
        private String mobile;
        private String user;
        private String userAgent;
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBatchId() {
            return batchId;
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

        public void setBatchId(String batchId) {
            this.batchId = batchId;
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

        /**
         * Any int is accepted, including 0 and negative values.
         */
        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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
