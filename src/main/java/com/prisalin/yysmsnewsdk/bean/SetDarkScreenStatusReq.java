/*
 * Request model for setting the dark-screen status, used as the payload type of YYSmsRequestBean.
 * Request bundles account identity (user, company, loginName, mobile), app identity (appId,
 * appVersion), device details (deviceNo, devicePhoneType, deviceType, userAgent) and the
 * darkScreenFlag itself. Every accessor only stores or returns its field, so no value is checked,
 * and any field never set stays null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 *
 * 设置暗屏状态
 */

public class SetDarkScreenStatusReq extends YYSmsRequestBean<SetDarkScreenStatusReq.Request> {

    /**
     * Payload for YYSmsRequestBean; every field is an object type, so each one can be null when
     * not set.
     */
    public static class Request {

        private String user;
        private String company;
        private String loginName;
        private String mobile;
        private String appId;
        private String appVersion;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * Declared as Integer rather than int, unlike deviceType in the other request models, so
         * it stays null until set instead of defaulting to 0.
         */
        private Integer deviceType;
        /**
         * The flag is a String, so its accepted values are not limited by this class.
         */
        private String darkScreenFlag;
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

        public String getDarkScreenFlag() {
            return darkScreenFlag;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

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

        public void setDarkScreenFlag(String darkScreenFlag) {
            this.darkScreenFlag = darkScreenFlag;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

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
