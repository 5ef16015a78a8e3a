/*
 * Holds the request body for a channel lookup, binding YYSmsRequestBean to the nested Request
 * class that callers fill through its setters. Request only stores values: no setter checks, trims
 * or converts its argument, so nulls and empty strings are kept as given. The fields combine app
 * and device identity (appId, appVersion, innerVer, deviceNo, deviceType, userAgent) with shipment
 * data (mailNo, receiverMobile) and a list of bizType codes. Each field has exactly one getter and
 * one setter, and no method depends on another or on call order.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * The type argument ties this wrapper to its own nested Request class, so the base class is
 * parameterized with this payload type and no other.
 */
public class GetChannelNewReq extends YYSmsRequestBean<GetChannelNewReq.Request> {

    /**
     * Static nested, so a Request can be created and filled without any instance of the outer
     * class.
     */
    public static class Request {
        /**
         * Plain string with no format check; any value, including null, is stored unchanged by
         * setMobile.
         */
        private String mobile;

        /**
         * Kept as a String, not a number, so whatever text the caller passes is returned unchanged
         * by getCupBit.
         */
        private String cupBit;

        /**
         * Like every String field here, it stays null until its setter is called.
         */
        private String appId;
        //版本号
        private String appVersion;
        //功能标识
        private List<String> bizType;
        //商家名称(系统标识)
        private String company;

        /**
         * No uniqueness or format rule is applied to deviceNo; it is stored and returned as given.
         */
        private String deviceNo;
        //手机型号
        private String devicePhoneType;
        //设备类型
        private int deviceType;
        //内部版本号
        private String innerVer;
        //登录名
        private String loginName;
        //运单号
        private String mailNo;
        //手机型号
        private String mobileType;
        //收件电话号码
        private String receiverMobile;
        /**
         * Primitive int, so when setSource is never called it reads as 0 and cannot be told apart
         * from an explicit 0; the deviceType field behaves the same way.
         */
        private int source;
        /**
         * Plain string with no validation, kept as given by setUser.
         */
        private String user;
        private String userAgent;
        /**
         * Only stored and returned; nothing in this class writes it into an HTTP header.
         */
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        /**
         * Returns the same List object that was passed to setBizType, not a copy, so changes made
         * through it also change this request.
         */
        public List<String> getBizType() {
            return bizType;
        }

        public String getCompany() {
            return company;
        }

        public String getCupBit() {
            return cupBit;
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

        public String getInnerVer() {
            return innerVer;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMailNo() {
            return mailNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobileType() {
            return mobileType;
        }

        public String getReceiverMobile() {
            return receiverMobile;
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

        /**
         * The accessor keeps the lowercase x of the field name (getxForwardedFor,
         * setxForwardedFor), so the getter and setter names match each other; renaming only one of
         * them breaks that pairing.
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

        /**
         * Stores the caller's list reference directly, so later additions or removals by the
         * caller show up in this request; a null list is stored as null.
         */
        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCupBit(String cupBit) {
            this.cupBit = cupBit;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        /**
         * Accepts any int; no range check is made against particular device type values.
         */
        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setInnerVer(String innerVer) {
            this.innerVer = innerVer;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMobileType(String mobileType) {
            this.mobileType = mobileType;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        /**
         * Any int is accepted, including negatives and 0.
         */
        public void setSource(int source) {
            this.source = source;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        /**
         * Stores the given value, which may be null or empty.
         */
        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
