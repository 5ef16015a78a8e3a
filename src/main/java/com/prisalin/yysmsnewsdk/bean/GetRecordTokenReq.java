/*
 * Holds the request for a recording token. YYSmsRequestBean is bound to the nested Request, which
 * the caller fills with app, device and account data plus the incoming call number and a ucid. The
 * same ucid name appears again in GetRecordTokenRes.DataBean, next to the returned token.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * (获取录音token请求数据bean)
 */

public class GetRecordTokenReq extends YYSmsRequestBean<GetRecordTokenReq.Request> {
    /**
     * The code itself requires no field: every setter accepts null, and a new instance starts with
     * all Strings null.
     */
    public static class Request {

        private String appId;
        private String appVersion;
        /**
         * Stored as given, with no check of the number's format, so any prefix or spacing in it is
         * kept unchanged.
         */
        private String callInMobile; // 来电号码
        private String company; // 公司
        private String deviceNo;
        private String devicePhoneType;
        /**
         * A Request whose setDeviceType is never called holds 0, the android value in the comment.
         */
        private int deviceType; // 0-安卓;1-ios;2-微信小程序
        private String loginName; // 登录账号
        private String ucid;
        private String userAgent;
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getCallInMobile() {
            return callInMobile;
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

        public String getUcid() {
            return ucid;
        }

        public String getUserAgent() {
            return userAgent;
        }

        /**
         * A lowercase x after get means the JavaBeans naming rule gives xForwardedFor, the same as
         * the field, unlike GetRateReq's getXForwardedFor.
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

        public void setCallInMobile(String callInMobile) {
            this.callInMobile = callInMobile;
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

        public void setUcid(String ucid) {
            this.ucid = ucid;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }
    }
}
