/*
 * Holds request data for YYSmsRequestBean, with the nested Request class as its type argument.
 * Request holds String fields for app, device, account and forwarding details, plus an ids list
 * naming the entries involved. The list is stored by reference through setIds and returned the
 * same way by getIds. Nothing is validated, and unset fields stay null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class DeletePendingSmsReq extends YYSmsRequestBean<DeletePendingSmsReq.Request> {
    public static class Request{
        private String appId;
        private String appVersion;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        private String deviceType;
        /**
         * The ids are kept as Strings in whatever order and count the caller supplies, duplicates
         * included.
         */
        private List<String> ids;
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

        /**
         * Returns the stored list itself. Modifying it changes the contents of this Request.
         */
        public List<String> getIds() {
            return ids;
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

        /**
         * Stores the caller's list without copying, so later changes to that list remain visible
         * here. Null clears the field.
         */
        public void setIds(List<String> ids) {
            this.ids = ids;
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
