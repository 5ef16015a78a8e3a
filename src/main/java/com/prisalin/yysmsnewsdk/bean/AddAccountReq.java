/*
 * Carries the request payload for adding an account: AddAccountReq binds the shared request base
 * type to its nested Request. Request is a flat set of settable fields with no nested list. Beside
 * the client and account fields shared with the sibling requests, it adds addType,
 * groupLeaderMobile and verifyCode.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * @desc 添加账号
 */
public class AddAccountReq extends YYSmsRequestBean<AddAccountReq.Request> {


    public static class Request {

        /**
         * addType is an int, and no set of allowed values is enforced here. Left unset, it stays
         * 0.
         */
        private int addType;
        private String appId;
        private String appVersion;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * deviceType is an int here, as in the other request beans apart from AddSmsTemplateReq,
         * which declares it as a String.
         */
        private int deviceType;
        private String groupLeaderMobile;
        private String loginName;
        private String mobile;
        private String user;
        private String userAgent;
        /**
         * verifyCode and groupLeaderMobile are plain Strings with no format or length check, so
         * any value is stored as given, including null or empty.
         */
        private String verifyCode;
        private String xForwardedFor;

        public int getAddType() {
            return addType;
        }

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

        public String getGroupLeaderMobile() {
            return groupLeaderMobile;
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

        public String getVerifyCode() {
            return verifyCode;
        }

        /**
         * The accessor keeps the lowercase x of the field name xForwardedFor. Keep the getter,
         * setter and field spelled alike when renaming.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        /**
         * The setters only assign. None of them validates, trims or rejects input, so any checks
         * must happen before the request is built.
         */
        public void setAddType(int addType) {
            this.addType = addType;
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

        public void setGroupLeaderMobile(String groupLeaderMobile) {
            this.groupLeaderMobile = groupLeaderMobile;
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

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
