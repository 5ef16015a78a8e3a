/*
 * Request carries fourteen caller-filled fields for a user-info request: identity strings, device
 * and client details, and two ints, source and deviceType. Every field has one getter and one
 * setter that store or return it without change, and no field is checked or given a default other
 * than the language default. The enclosing class only binds Request as the type argument of
 * YYSmsRequestBean.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class GetUserInfoReq extends YYSmsRequestBean<GetUserInfoReq.Request> {

    public  static class Request {
        private String user;
        private String appId;
        /**
         * source and deviceType are ints, so a request on which they were never set carries 0 for
         * both.
         */
        private int source;
        private String deviceNo;
        private String appVersion;
        /**
         * targetAccount is just another string field; nothing in Request links it to user or
         * loginName.
         */
        private String targetAccount;
        private String loginName;
        private String company;
        private int deviceType;
        private String mobile;

        private String userAgent;
        private String devicePhoneType;
        private String mailNo;

        /**
         * Its accessors are spelled getxForwardedFor and setxForwardedFor with a lowercase x,
         * while OperateEditableReq spells them with a capital X, so code calling them by name must
         * match each class.
         */
        private String xForwardedFor;

        public String getUser() {
            return user;
        }

        public String getAppId() {
            return appId;
        }

        public int getSource() {
            return source;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getTargetAccount() {
            return targetAccount;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getCompany() {
            return company;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setTargetAccount(String targetAccount) {
            this.targetAccount = targetAccount;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public String getMailNo() {
            return mailNo;
        }


        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }


        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
