/*
 * Holds request data for YYSmsRequestBean, with the nested Request class as its type argument.
 * Request holds String fields for app, device, account and forwarding details, plus a list of SMS
 * ids in smsIds. Callers fill it through setters, and the list is stored by reference. No field is
 * checked, and anything not set stays null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class DeleteDelaySmsReq extends YYSmsRequestBean<DeleteDelaySmsReq.Request> {

    public static class Request{
        private String appId;
        private String appVersion;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        private String deviceType;
        private String loginName;
        private String mobile;
        /**
         * The ids are Strings kept in the caller's order. Duplicates and an empty list are stored
         * as given.
         */
        private List<String> smsIds;
        private String user;
        private String userAgent;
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

        /**
         * Returns the stored list reference itself, so a caller's edits change this Request.
         */
        public List<String> getSmsIds() {
            return smsIds;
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

        /**
         * Keeps the caller's list reference rather than a copy. Changes to that list after this
         * call show up here, and null clears the field.
         */
        public void setSmsIds(List<String> smsIds) {
            this.smsIds = smsIds;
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
