/*
 * Holds the parameters of a token request as a mutable bean whose nested Request is bound as the
 * type argument of YYSmsRequestBean. Request carries the caller's identity and device strings, an
 * rtcId string and two int fields, deviceType and source. Values go in through setters and come
 * back unchanged, without validation.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class CnTokenReq extends YYSmsRequestBean<CnTokenReq.Request> {

    public static class Request {

        /**
         * deviceType is an int here, as in the mail-number and group requests, whereas the
         * call-query requests use a string; left unset it reads 0.
         */
        private int deviceType;
        private String xForwardedFor;
        private String userAgent;
        private String appVersion;
        private String devicePhoneType;
        private String deviceNo;
        private String user;
        private String company;
        private String appId;
        private String loginName;
        private String mobile;
        /**
         * rtcId is a plain string set only through setRtcId; nothing in this class reads it from
         * the rtcId fields of the reply beans.
         */
        private String rtcId;
        /**
         * source is an int here but a string in the call-statistics request, and a stored 0 cannot
         * be told apart from an unset field.
         */
        private int source;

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

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRtcId() {
            return rtcId;
        }

        public int getSource() {
            return source;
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

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRtcId(String rtcId) {
            this.rtcId = rtcId;
        }

        public void setSource(int source) {
            this.source = source;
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
