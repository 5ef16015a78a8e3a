/*
 * Builds the request that fetches popup-module info. YYSmsRequestBean is bound to the nested
 * Request, which the caller fills with device, account and module fields through its setters.
 * Unlike the v2 popup request, it takes a list of module names and a mailNo, and it has no mobile,
 * company or user fields.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * (获取弹出模块内容请求接口数据)
 */

public class GetPopupInfoReq extends YYSmsRequestBean<GetPopupInfoReq.Request> {
    public static class Request {

        private String appId;
        private String appVersion;
        /**
         * The setter stores the caller's list reference without copying it, so later changes the
         * caller makes to that list show up in this request. A null list and an empty list are
         * distinct values here.
         */
        private List<String> bizType; // 弹框模块标识 不传默认获取全部 ：callIndex--通话首页
        private String deviceNo;
        private String devicePhoneType;
        private int deviceType;
        private String loginName;
        private String mailNo;
        private String userAgent;
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public List<String> getBizType() {
            return bizType;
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

        public String getMailNo() {
            return mailNo;
        }

        public String getUserAgent() {
            return userAgent;
        }

        /**
         * With a lowercase x after get, the JavaBeans naming rule gives the property name
         * xForwardedFor, matching the field. GetRateReq spells its accessor getXForwardedFor,
         * which the same rule reports as XForwardedFor.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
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

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
