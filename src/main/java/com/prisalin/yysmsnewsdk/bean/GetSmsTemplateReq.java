/*
 * Describes the parameters of an SMS template query: GetSmsTemplateReq binds the nested Request
 * class as the type argument of YYSmsRequestBean, and Request is a mutable holder whose private
 * fields are reached only through paired getters and setters. Callers fill a Request through its
 * setters before it is used. No method checks or derives any value, so every field keeps exactly
 * what was last set, null included.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * Adds no members of its own; its only role is to fix the generic parameter of YYSmsRequestBean to
 * Request.
 */
public class GetSmsTemplateReq extends YYSmsRequestBean<GetSmsTemplateReq.Request> {

    /**
     * Static nested, so it can be created without an enclosing GetSmsTemplateReq instance. Its
     * String fields start as null and their setters store whatever they are given, unchecked.
     */
    public static class Request {

        /**业务标识*/
        private String appId;

        private String user;

        /**分公司代码*/
        private String company;

        private String appVersion;

        private String loginName;

        /**
         * deviceType is a String here, whereas GetTransferRecordReq.Request stores it as an int,
         * so a value copied between the two must be converted.
         */
        private String deviceType;

        /**device_phone_type*/
        private String devicePhoneType;

        /**mobile*/
        private String mobile;

        private String deviceNo;

        /**userAgent*/
        private String userAgent;

        /**登录 ip*/
        private String xForwardedFor;


        /**短信内容搜索*/
        private String fuzzySearch;

        /**短信模板类型*/
        private String templateType;

        /**
         * page and rows are primitive ints, so a Request whose setters are never called carries 0
         * for both rather than a missing value.
         */
        private int page;

        private int rows;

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

        public String getFuzzySearch() {
            return fuzzySearch;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public int getPage() {
            return page;
        }

        public int getRows() {
            return rows;
        }

        public String getTemplateType() {
            return templateType;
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

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFuzzySearch(String fuzzySearch) {
            this.fuzzySearch = fuzzySearch;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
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
