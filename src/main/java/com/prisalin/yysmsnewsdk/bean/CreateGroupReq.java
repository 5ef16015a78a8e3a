/*
 * Holds the parameters of a create-group call as a mutable bean whose nested Request is bound as
 * the type argument of YYSmsRequestBean. Request carries the same eleven identity and device
 * fields as the mail-number request plus one groupName string. The setters store values as given
 * and the getters return them unchanged, so an empty or duplicate group name is not rejected here.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class CreateGroupReq extends YYSmsRequestBean<CreateGroupReq.Request>{

    public static class Request{
        private String deviceNo;
        private String user;
        private String company;
        /**
         * deviceType is an int, matching the mail-number and token requests; it reads 0 until set,
         * which cannot be told apart from an explicit 0.
         */
        private int deviceType;
        private String xForwardedFor;
        private String mobile;
        private String userAgent;
        private String appId;
        private String loginName;
        private String appVersion;
        private String devicePhoneType;
        /**
         * groupName is the only field specific to this request; it is null until set.
         */
        private String groupName;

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

        public String getGroupName() {
            return groupName;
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

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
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

        /**
         * The x after set stays lowercase, so the method is setxForwardedFor, matching
         * getxForwardedFor.
         */
        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
