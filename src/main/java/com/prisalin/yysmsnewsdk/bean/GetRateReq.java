/*
 * Carries the request for the SMS rate lookup. YYSmsRequestBean is bound to the nested Request,
 * which the caller fills through setters with app, device and account details. Its fields match
 * GetPopupContentV2Req.Request except that popupModule is missing. Nothing here checks or defaults
 * them beyond Java's null and 0.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * (获取短信资费信息接口请求数据bean)
 */

public class GetRateReq extends YYSmsRequestBean<GetRateReq.Request> {

    /**
     * Has no constructor arguments, so a new instance starts with every String null, and each
     * field is reached only by its own getter and setter.
     */
    public static class Request {

        private String appId; // 客户接入公钥
        private String appVersion; // app版本
        private String company;
        private String deviceNo; // 设备IMEI码
        private String devicePhoneType; // 手机品牌
        /**
         * If it is never set it stays 0, the android value in the field comment.
         */
        private int deviceType; // 0:android 1:ios 2:微信小程序
        private String loginName; // 登录账号
        /**
         * Neither setter rejects a value, so keeping to the either-or with loginName is up to the
         * caller.
         */
        private String mobile; // 手机号（mobile、loginName 二选一）
        private String user;
        private String userAgent; // 异常错误后由app返回的系统ua
        private String xForwardedFor; // 调用服务端接口的客户端ip，在nginx层增加的报头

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

        /**
         * The property part starts with two capitals, and the JavaBeans naming rule keeps such a
         * name unchanged, so bean introspection reports XForwardedFor rather than the field name.
         */
        public String getXForwardedFor() {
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

        public void setXForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
