/*
 * Holds the request for reading the dark-screen setting, binding YYSmsRequestBean to the nested
 * Request class. The ten fields identify the app, device and user. Unlike the other request beans,
 * deviceType is a boxed Integer rather than an int. Every setter stores its argument unchanged,
 * and each getter returns the last value stored, or null if none was.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class GetDarkScreenStatusReq extends YYSmsRequestBean<GetDarkScreenStatusReq.Request> {
    /**
     * Static nested payload class that only holds data, with one getter and one setter per field.
     */
    public static class Request {
        private String appId;
        private String appVersion;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * Boxed Integer, so it can be null when never set; unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer deviceType;
        private String loginName;
        private String mobile;
        private String user;
        /**
         * Plain string, stored unchanged.
         */
        private String userAgent;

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

        /**
         * May return null, so assign the result to an Integer or check it before using it as an
         * int.
         */
        public Integer getDeviceType() {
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

        /**
         * Accepts null as well as any integer value.
         */
        public void setDeviceType(Integer deviceType) {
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
    }
}
