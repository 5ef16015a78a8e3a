/*
 * Carries the parameters of a login-secret request: caller, device and login identification
 * strings plus an accessKey. The nested Request is the type argument given to YYSmsRequestBean,
 * and it is filled through its setters. Nothing here checks, encodes or defaults any field. Every
 * field is a String, including deviceType, which the fee-statistics requests keep as an int.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Only binds Request as the type argument of YYSmsRequestBean.
 */
public class GetLoginSecretReq extends YYSmsRequestBean<GetLoginSecretReq.Request>{

    public static class Request {

        private String company;
        private String userAgent;
        private String appVersion;
        private String mobile;
        /**
         * The one field not shared with the fee-statistics requests. It is stored exactly as
         * passed to setAccessKey.
         */
        private String accessKey;
        private String deviceNo;
        private String appId;
        /**
         * A String here, so an int deviceType taken from the fee-statistics requests must be
         * converted, for example with String.valueOf.
         */
        private String deviceType;
        private String xForwardedFor;
        private String devicePhoneType;
        private String loginName;
        private String user;

        public String getCompany() {
            return company;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAccessKey() {
            return accessKey;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getAppId() {
            return appId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getUser() {
            return user;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
