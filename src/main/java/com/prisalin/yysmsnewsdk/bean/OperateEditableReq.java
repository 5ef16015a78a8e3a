/*
 * Request carries the caller-filled fields for an editable-content operation. It includes an
 * opeType string, a content name and its contentNameType, the content text, a blueContentId, the
 * caller's identity, and client and device details. Each of the sixteen fields has a plain getter
 * and setter that store or return it unchanged, and only deviceType, an int, has a non-null
 * default (0). Nothing here checks which fields a given opeType requires.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class OperateEditableReq extends YYSmsRequestBean<OperateEditableReq.Request>{

    public static class Request {
        private String user;
        private String appId;
        private String blueContentName;
        private String userAgent;
        private String contentNameType;
        private String appVersion;
        private String loginName;
        private String company;
        /**
         * The only int field; when never set it is sent as 0.
         */
        private int deviceType;
        private String deviceNo;
        private String mobile;
        /**
         * opeType is a free-form string; no constants or checks limit its values here.
         */
        private String opeType;
        private String blueEditableContent;
        private String xForwardedFor;
        /**
         * blueContentId is stored independently of blueContentName; nothing keeps the two
         * consistent.
         */
        private String blueContentId;

        private String devicePhoneType;

        public String getUser() {
            return user;
        }

        public String getAppId() {
            return appId;
        }

        public String getBlueContentName() {
            return blueContentName;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getContentNameType() {
            return contentNameType;
        }

        public String getAppVersion() {
            return appVersion;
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

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOpeType() {
            return opeType;
        }

        public String getBlueEditableContent() {
            return blueEditableContent;
        }

        /**
         * The capital X in getXForwardedFor and setXForwardedFor differs from the lowercase
         * getxForwardedFor in the other request classes, so the same property must be called by a
         * different name here.
         */
        public String getXForwardedFor() {
            return xForwardedFor;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBlueContentName(String blueContentName) {
            this.blueContentName = blueContentName;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setContentNameType(String contentNameType) {
            this.contentNameType = contentNameType;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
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

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOpeType(String opeType) {
            this.opeType = opeType;
        }

        public void setBlueEditableContent(String blueEditableContent) {
            this.blueEditableContent = blueEditableContent;
        }

        /**
         * The parameter is spelled XForwardedFor with a capital X, but it is assigned to the
         * lowercase field xForwardedFor, which getXForwardedFor returns.
         */
        public void setXForwardedFor(String XForwardedFor) {
            this.xForwardedFor = XForwardedFor;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public String getBlueContentId() {
            return blueContentId;
        }

        public void setBlueContentId(String blueContentId) {
            this.blueContentId = blueContentId;
        }
    }
}
