/*
 * Declares a request bean whose nested Request holds caller and device fields plus receiverMobile,
 * orderId and mailNo, and binds Request as the type argument of YYSmsRequestBean. Each field is a
 * String with a plain getter and setter, so nothing is parsed, checked or defaulted and unset
 * fields stay null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class GetCallChannelReq extends YYSmsRequestBean<GetCallChannelReq.Request> {

    public static class Request {
        private String company;
        private String user;
        private String appId;
        private String mobile;
        private String appVersion;
        /**
         * A String here, matching DirectRelaseCallReq and DeleteSmsTemplateReq, while
         * ExpireParamReq and GetBalanceTransferReq use int for this field.
         */
        private String deviceType;
        private String deviceNo;
        private String devicePhoneType;
        private String userAgent;
        private String loginName;
        private String xForwardedFor;
        /**
         * Spelled receiverMobile, while DirectRelaseCallReq uses receiveMobile, so code shared
         * between the two beans cannot rely on one accessor name.
         */
        private String receiverMobile;
        /**
         * As far as this class goes, orderId and mailNo are independent: either, both or neither
         * may be set, and no rule here links them.
         */
        private String orderId;
        private String mailNo;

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
         * With a lowercase x after get, the JavaBeans property name stays equal to the field name
         * xForwardedFor.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getMailNo() {
            return mailNo;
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

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }
    }
}
