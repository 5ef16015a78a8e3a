/*
 * Request model for setting a user's handfree flag, used as the payload type of YYSmsRequestBean.
 * Request carries app identity, loginName, device details, xForwardedFor and the handfreeFlag
 * value. Unlike several other requests it holds no user, company or mobile fields. Setters store
 * values without checks.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * <p/>
 * 设置用户 handfree 标志
 */

public class SetUserHandfreeReq extends YYSmsRequestBean<SetUserHandfreeReq.Request> {

    /**
     * Payload for YYSmsRequestBean; String fields stay null until set, and the two int fields
     * default to 0.
     */
    public static class Request {

        private String appId;
        private String appVersion;

        private String loginName;
        /**
         * A primitive int, so an unset device type reads as 0.
         */
        private int deviceType;
        private String deviceNo;
        private String userAgent;
        private String xForwardedFor;
        /**
         * A primitive int, so a request that never calls setHandfreeFlag carries 0.
         */
        private int handfreeFlag;
        private String devicePhoneType;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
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

        public int getHandfreeFlag() {
            return handfreeFlag;
        }

        public String getLoginName() {
            return loginName;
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

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setHandfreeFlag(int handfreeFlag) {
            this.handfreeFlag = handfreeFlag;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }

}
