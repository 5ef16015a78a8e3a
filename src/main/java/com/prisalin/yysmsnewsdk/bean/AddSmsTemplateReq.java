/*
 * Carries the request payload for adding an SMS template: AddSmsTemplateReq binds the shared
 * request base type to its nested Request. Besides the shared client and account fields, Request
 * holds templateName, templateContent and templateType. It also holds two flag-and-position pairs:
 * addressExist with addressOrder, and timeExist with timeOrder. There is no nested list and no
 * validation, and each setter stores its value as given.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * @desc 新增短信模板
 */
public class AddSmsTemplateReq extends YYSmsRequestBean<AddSmsTemplateReq.Request> {

    public static class Request {

        /**
         * addressExist and addressOrder are independent fields, so setting the flag does not set a
         * position. Nothing checks that addressOrder is meaningful when addressExist is false, and
         * the two default to false and 0.
         */
        private boolean addressExist;
        private int addressOrder;
        private String appId;
        private String appVersion;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * deviceType is a String here, while the other request beans declare it as an int. Code
         * that fills several requests from one source must convert the value.
         */
        private String deviceType;
        private String loginName;
        private String mobile;
        private String templateContent;
        private String templateName;
        private String templateType;
        /**
         * timeExist and timeOrder follow the same pattern as the address pair and also default to
         * false and 0. The two order ints are not checked against each other, so equal values
         * pass.
         */
        private boolean timeExist;
        private int timeOrder;
        private String user;
        private String userAgent;
        private String xForwardedFor;

        /**
         * The boolean fields use is-prefixed getters, isAddressExist and isTimeExist, paired with
         * setAddressExist and setTimeExist.
         */
        public boolean isAddressExist() {
            return addressExist;
        }

        public int getAddressOrder() {
            return addressOrder;
        }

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

        public String getDeviceType() {
            return deviceType;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTemplateContent() {
            return templateContent;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getTemplateType() {
            return templateType;
        }

        public boolean isTimeExist() {
            return timeExist;
        }

        public int getTimeOrder() {
            return timeOrder;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        /**
         * The getter keeps the lowercase x of xForwardedFor, so rename the field, getter and
         * setter together.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setAddressExist(boolean addressExist) {
            this.addressExist = addressExist;
        }

        public void setAddressOrder(int addressOrder) {
            this.addressOrder = addressOrder;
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

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public void setTimeExist(boolean timeExist) {
            this.timeExist = timeExist;
        }

        public void setTimeOrder(int timeOrder) {
            this.timeOrder = timeOrder;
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
