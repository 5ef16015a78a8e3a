/*
 * Declares a request bean whose nested Request holds a set of caller and device strings plus a
 * list of string ids, each with a plain getter and setter. DeleteSmsTemplateReq adds no members of
 * its own. It only fixes Request as the type argument of YYSmsRequestBean, so how Request is used
 * is decided by that base class. Nothing here validates or defaults a value: unset String fields
 * stay null, and ids stays null until setIds is called.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class DeleteSmsTemplateReq extends YYSmsRequestBean<DeleteSmsTemplateReq.Request> {


    /**
     * Mutable holder with only the implicit default constructor, so setters can be called in any
     * order and a repeated call overwrites the earlier value.
     */
    public static class Request {

        private String company;
        private String user;
        private String appId;
        private String mobile;
        private String appVersion;
        /**
         * Kept as a String here, while ExpireParamReq and GetBalanceTransferReq declare deviceType
         * as an int, so code filling several of these beans must pass the matching type.
         */
        private String deviceType;
        private String deviceNo;
        private String devicePhoneType;
        private String userAgent;
        private String loginName;
        private String xForwardedFor;
        /**
         * No size, emptiness or duplicate check is made here, so an empty list or repeated ids
         * pass through unchanged.
         */
        private List<String> ids;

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

        /**
         * With a lowercase x after get, JavaBeans naming derives the property name xForwardedFor,
         * which matches the field.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public List<String> getIds() {
            return ids;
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

        /**
         * Stores the caller's list reference without copying it, so later changes to that list
         * show up in this request and through getIds.
         */
        public void setIds(List<String> ids) {
            this.ids = ids;
        }

    }
}
