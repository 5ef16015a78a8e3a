/*
 * Holds the request for one draft's details, binding YYSmsRequestBean to the nested Request. The
 * draft is selected by batchId, and the other fields identify the app, device and user in the same
 * way as the other request beans. Each setter stores its argument unchanged, with no validation.
 * deviceType is a primitive int, so it reads 0 when unset.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * <b>描述</b>：草稿箱详情接口请求<br>
 */
public class GetDraftDetailReq extends YYSmsRequestBean<GetDraftDetailReq.Request> {
    /**
     * Static nested payload class with one getter and one setter per field, and no behaviour
     * beyond storing values.
     */
    public static class Request {
        /**
         * Stays null until setAppId is called.
         */
        private String appId;
        //版本号
        private String appVersion;
        //批次ID
        private String batchId;
        //商家名称(系统标识)
        private String company;

        /**
         * Device identifier, stored and returned unchanged.
         */
        private String deviceNo;
        //手机型号
        private String devicePhoneType;
        //设备类型
        private int deviceType;
        //登录名
        private String loginName;
        //手机号
        private String mobile;
        /**
         * Plain string with no format check.
         */
        private String user;
        /**
         * Stored value only.
         */
        private String userAgent;
        /**
         * Stored only, and read through the lowercase-x accessor getxForwardedFor.
         */
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        /**
         * Returns the batchId exactly as set, or null if none was set.
         */
        public String getBatchId() {
            return batchId;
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

        /**
         * Returns 0 when setDeviceType was never called.
         */
        public int getDeviceType() {
            return deviceType;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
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

        /**
         * Accepts any string, including null or empty; nothing here checks that the batch exists.
         */
        public void setBatchId(String batchId) {
            this.batchId = batchId;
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
