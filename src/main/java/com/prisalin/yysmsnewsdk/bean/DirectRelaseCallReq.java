/*
 * Declares a request bean whose nested Request holds caller and device strings plus ver, agentDn,
 * callType, receiveMobile, callMsg and callUcid. DirectRelaseCallReq only binds Request as the
 * type argument of YYSmsRequestBean. Every field is a String with a plain getter and setter, so no
 * value is parsed, checked or defaulted: unset fields stay null and empty strings are kept as
 * given.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class DirectRelaseCallReq extends YYSmsRequestBean<DirectRelaseCallReq.Request> {

    public static class Request {
        private String company;
        private String user;
        private String appId;
        private String mobile;
        private String appVersion;
        /**
         * Kept as a String, whereas ExpireParamReq and GetBalanceTransferReq use int for the same
         * field name, so values copied between these beans need conversion.
         */
        private String deviceType;
        private String deviceNo;
        private String devicePhoneType;
        private String userAgent;
        private String loginName;
        /**
         * Its accessors use a lowercase x after get and set, so the JavaBeans property name
         * matches the field name xForwardedFor.
         */
        private String xForwardedFor;
        private String ver;
        private String agentDn;
        private String callType;
        /**
         * Spelled receiveMobile here, while GetCallChannelReq uses receiverMobile, so the two
         * beans expose different accessor names for a field of the same shape.
         */
        private String receiveMobile;
        private String callMsg;
        private String callUcid;
        /**
         * Getters and setters below only read and write their field, with no side effects or
         * checks.
         */
        public String getCompany() {
            return company;
        }

        public String getUser() {
            return user;
        }

        public String getAppId() {
            return appId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public String getVer() {
            return ver;
        }

        public String getAgentDn() {
            return agentDn;
        }

        public String getCallType() {
            return callType;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public String getCallMsg() {
            return callMsg;
        }

        public String getCallUcid() {
            return callUcid;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setAgentDn(String agentDn) {
            this.agentDn = agentDn;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public void setCallMsg(String callMsg) {
            this.callMsg = callMsg;
        }

        public void setCallUcid(String callUcid) {
            this.callUcid = callUcid;
        }
    }
}
