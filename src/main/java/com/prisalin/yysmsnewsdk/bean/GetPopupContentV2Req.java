/*
 * Holds the request for the version 2 popup-content call. The outer class only binds its nested
 * Request type to YYSmsRequestBean, and the caller fills that Request through its setters. Nothing
 * here checks or links the fields, so each one keeps its Java default until set: null for every
 * String and 0 for deviceType.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * (获取弹出内容v2接口请求数据bean)
 */

public class GetPopupContentV2Req extends YYSmsRequestBean<GetPopupContentV2Req.Request> {

    /**
     * A static nested class, so it can be created without an instance of the outer class. It has
     * no constructor arguments, so a new instance starts empty, and each field is reached only
     * through its own getter and setter.
     */
    public static class Request {

        private String appId; // 客户接入公钥
        private String appVersion; // app版本
        private String company;
        private String deviceNo; // 设备IMEI码
        private String devicePhoneType; // 手机品牌
        /**
         * An int that is never set stays 0, which the field comment maps to android, so an iOS or
         * mini-program caller must call setDeviceType.
         */
        private int deviceType; // 0:android 1:ios 2:微信小程序
        private String loginName; // 登录账号
        /**
         * The either-or with loginName is not enforced here: both setters accept any value,
         * including null, and both fields may be filled at once.
         */
        private String mobile; // 手机号（mobile、loginName 2选1）
        /**
         * Stored as free text, and setPopupModule does no checking, so a module name outside the
         * listed values is kept as given.
         */
        private String popupModule; // 弹框模块：msgIndex--修改模板列表，msgShopthdetail--已停售短信详情，callIndex--通话首页，chooseModel--横版切换弹窗，chooseAudioModel--语音切换弹窗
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

        public String getPopupModule() {
            return popupModule;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        /**
         * The property part starts with two capitals, and the JavaBeans naming rule leaves such a
         * name unchanged, so bean introspection reports XForwardedFor rather than the field name
         * xForwardedFor.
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

        public void setPopupModule(String popupModule) {
            this.popupModule = popupModule;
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
