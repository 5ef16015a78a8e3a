/*
 * Request carries the caller-filled fields for inviting a member to an account group: the
 * inviter's identity, memberMobile, a verifyCode string, an int addType, and client and device
 * details. Each field has one plain getter and setter. devicePhoneType is declared after the
 * methods, but it is an ordinary field of Request like the others. Nothing here validates input or
 * ties memberMobile to mobile.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class InviteMemberToAccountGroupReq extends YYSmsRequestBean<InviteMemberToAccountGroupReq.Request>{

    public static class Request {
        private String user;
        private String appId;
        private String userAgent;
        private String appVersion;
        private String loginName;
        /**
         * verifyCode is stored as given; this class neither produces nor checks it.
         */
        private String verifyCode;
        private String memberMobile;
        private String company;
        private int deviceType;
        private String deviceNo;
        /**
         * addType and deviceType are ints, so both read 0 when never set.
         */
        private int addType;
        private String mobile;
        /**
         * Accessors use the lowercase-x spelling getxForwardedFor/setxForwardedFor, matching
         * GetUserInfoReq but not OperateEditableReq.
         */
        private String xForwardedFor;

        public String getUser() {
            return user;
        }

        public String getAppId() {
            return appId;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public String getCompany() {
            return company;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public int getAddType() {
            return addType;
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

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setMemberMobile(String memberMobile) {
            this.memberMobile = memberMobile;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setAddType(int addType) {
            this.addType = addType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
        /**
         * Field order inside the class has no effect on behavior; this field holds its value
         * exactly like those declared above.
         */
        private String devicePhoneType;

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }
    }
}
