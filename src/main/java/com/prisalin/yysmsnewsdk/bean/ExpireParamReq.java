/*
 * Declares a request bean whose nested Request holds caller and device fields plus mailNo, ucid
 * and failReason strings, and binds Request as the type argument of YYSmsRequestBean. Each field
 * has a plain getter and setter with no checks. Unlike the String fields, deviceType is an int, so
 * it reads 0 until setDeviceType is called and can never be null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class ExpireParamReq extends YYSmsRequestBean<ExpireParamReq.Request> {

    public static class Request {

        private String company;
        private String user;
        private String appId;
        private String mobile;
        private String appVersion;
        /**
         * Primitive int, so an unset value reads 0 rather than null and there is no absent state.
         * A String device type taken from DeleteSmsTemplateReq or GetCallChannelReq has to be
         * converted before it can be stored here.
         */
        private int deviceType;
        private String deviceNo;
        private String devicePhoneType;
        private String userAgent;
        private String loginName;
        private String xForwardedFor;
        private String mailNo;
        private String ucid;
        /**
         * Free text stored as given, with no length or emptiness check.
         */
        private String failReason;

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

        public int getDeviceType() {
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

        /**
         * This accessor uses an uppercase X. Under the JavaBeans decapitalization rule a name
         * whose first two letters are both uppercase is kept as is, so the derived property is
         * XForwardedFor rather than the field name xForwardedFor. The other request beans spell
         * the accessor getxForwardedFor.
         */
        public String getXForwardedFor() {
            return xForwardedFor;
        }

        public String getMailNo() {
            return mailNo;
        }

        public String getUcid() {
            return ucid;
        }

        public String getFailReason() {
            return failReason;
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

        public void setDeviceType(int deviceType) {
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

        /**
         * Pairs with getXForwardedFor under the same XForwardedFor property name, and both read
         * and write the xForwardedFor field.
         */
        public void setXForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setUcid(String ucid) {
            this.ucid = ucid;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }
    }
}
